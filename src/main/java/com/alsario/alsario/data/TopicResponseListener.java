/*
 * Handles the reply to the topic list request, tagging every result with tag. On code 200 the
 * callback gets the data array, and on other codes the server's message. A parse exception, or one
 * from the callback, becomes a -601 result.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class TopicResponseListener implements com.android.volley.Response.Listener {
    final ExploreDataManager manager;
    final ResultCallback callback;
    final String tag;

    public TopicResponseListener(ExploreDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        // A null callback or an empty reply is ignored without logging.
        if (callback!=null&&!TextUtils.isEmpty(response)) {
            Logger.info(ExploreDataManager.TAG, " tagType=" + tag + " response=" + response);
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                int code = Integer.parseInt(jsonObject.getString("code"));
                if(code == 200){
                    JSONArray data = jsonObject.getJSONArray("data");
                    // When a 200 reply has no data array, the callback is never called, so the
                    // caller gets no result for that request.
                    if (data != null) {
                        callback.onResult(tag, code, data);
                    }
                } else {
                    String message = jsonObject.getString("message");
                    callback.onResult(tag,code,message);
                }
            } catch (Exception e) {
                callback.onResult(tag, -601, "" + e.getMessage());
                Logger.warn(ExploreDataManager.TAG, "Exception:-601 " + e.getMessage());
            }
        }
    }
}

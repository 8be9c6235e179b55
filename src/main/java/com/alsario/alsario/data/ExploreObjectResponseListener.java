/*
 * Turns a Volley string response into a callback result: code 200 passes the "data" object, other
 * codes pass the "message" text, and a parse failure passes code -601 with the exception message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class ExploreObjectResponseListener implements com.android.volley.Response.Listener {
    final ExploreDataManager manager;
    final ResultCallback callback;
    final String tag;

    public ExploreObjectResponseListener(ExploreDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            // A null callback or an empty body produces no callback at all.
            if (callback!=null&&!TextUtils.isEmpty(response)) {
                Logger.info(ExploreDataManager.TAG, " tagType=" + tag + " response=" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                // The code is read as a string and parsed, so a body such as {"code":"200"} also
                // counts as success; a missing or non-numeric code throws and lands in the -601
                // branch.
                int code = Integer.parseInt(jsonObject.getString("code"));
                if(code == 200){
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onResult(tag, code, data);
                } else {
                    String message = jsonObject.getString("message");
                    callback.onResult(tag,code,message);
                }
            }
        } catch (Exception e) {
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.info(ExploreDataManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

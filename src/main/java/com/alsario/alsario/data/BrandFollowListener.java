/*
 * Handles a brand follow reply. The body is logged and parsed as JSON, and the code field decides
 * whether the callback gets the data object (200) or the message string. An exception while
 * parsing is reported as -601 with its message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/*
*    General interface to handle network requests of data processing delegates
*/
public final class BrandFollowListener implements Response.Listener {

    final BrandDataManager manager;
    final ResultCallback callback;
    final String tag;

    public BrandFollowListener(BrandDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        try {
            // Nothing happens when no callback is given or the body is empty.
            if (callback != null && !TextUtils.isEmpty(response)) {
                // Only the raw response is logged here, without the tag.
                Logger.info(BrandDataManager.TAG , " response=" + response);
                JSONObject result = JSON.parseObject(response);
                // A missing or non-numeric code throws and is reported through the catch as -601.
                int status = Integer.parseInt(result.getString("code"));
                if (status == 200) {
                    JSONObject data = result.getJSONObject("data");
                    callback.onResult(tag, status, data);

                } else {
                    String msg = result.getString("message");
                    callback.onResult(tag, status, msg);
                }

            }
        }catch (Exception e){
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.warn(BrandDataManager.TAG,"Exception:-601 " + e.getMessage());

        }
    }
}

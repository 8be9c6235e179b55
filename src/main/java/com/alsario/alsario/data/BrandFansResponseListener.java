/*
 * Parses a brand fans reply. The body is logged with its tag, and the JSON code decides whether
 * the callback gets the data object (200) or the message string. Any exception during parsing is
 * reported as code -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/*
*    Parses the JSON response, logging it with its tag, and passes the result to the callback
*/
public final class BrandFansResponseListener implements Response.Listener {

    final BrandDataManager manager;
    final ResultCallback callback;
    final String tag;

    public BrandFansResponseListener(BrandDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        try {
            // A null callback or an empty body ends the call without reporting anything.
            if (callback != null && !TextUtils.isEmpty(response)) {
                Logger.info(BrandDataManager.TAG , " tagType=" + tag + " response=" + response);
                JSONObject result = JSON.parseObject(response);
                // A missing or non-numeric code throws here and is handled by the catch below.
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
            // The callback receives the exception text, and a null message becomes the text null.
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.warn(BrandDataManager.TAG,"Exception:-601 " + e.getMessage());

        }
    }
}

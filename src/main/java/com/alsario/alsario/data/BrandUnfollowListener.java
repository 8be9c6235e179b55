/*
 * Turns the raw string body of a brand unfollow reply into one callback result. The body is parsed
 * as JSON and its code field picks what is delivered. The tag given at construction is echoed back
 * so the caller can tell which request answered.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/*
*   Parses the JSON response and passes the data or the error message to the callback
*/
public final class BrandUnfollowListener implements Response.Listener {

    final BrandDataManager manager;
    final ResultCallback callback;
    final String tag;

    public BrandUnfollowListener(BrandDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        try {
            // With a null callback or an empty body the method ends silently: nothing is logged
            // and no result is delivered.
            if (callback != null && !TextUtils.isEmpty(response)) {
                Logger.info(BrandDataManager.TAG , " response=" + response);
                JSONObject result = JSON.parseObject(response);
                // The code arrives as a string. A missing or non-numeric value makes parseInt
                // throw, which ends in the catch as -601.
                int status = Integer.parseInt(result.getString("code"));
                // Example: a body with code "200" and data {"a":1} yields onResult(tag, 200,
                // {"a":1}). A body with code "500" and message "m" yields onResult(tag, 500, "m").
                if (status == 200) {
                    JSONObject data = result.getJSONObject("data");
                    callback.onResult(tag, status, data);

                } else {
                    String msg = result.getString("message");
                    callback.onResult(tag, status, msg);
                }

            }
        }catch (Exception e){
            // Every exception thrown in the try, a malformed body included, is reported as status
            // -601. A null exception message arrives as the text "null".
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.warn(BrandDataManager.TAG,"Exception:-601 " + e.getMessage());

        }
    }
}

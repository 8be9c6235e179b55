/*
 * Turns the is-bought reply into one callback result tagged with tag. The JSON code field decides
 * whether the callback gets the data object on 200 or the message text on any other code.
 * Exceptions are reported as -601 with their message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/*
* Parses the JSON response and passes the data or the error message to the callback
*/
public final class CommodityIsBoughtResponseListener implements Response.Listener {

    final CommodityDataManager manager;
    final ResultCallback callback;
    final String tag;

    public CommodityIsBoughtResponseListener(CommodityDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        try {
            // A null callback or an empty body skips everything, including the log line, so no
            // result is delivered.
            if (callback != null && !TextUtils.isEmpty(response)) {
                Logger.info(CommodityDataManager.TAG , " tagType=" + tag + " response=" + response);
                JSONObject result = JSON.parseObject(response);
                // A missing or non-numeric code makes parseInt throw, which ends in the catch as
                // -601.
                int status = Integer.parseInt(result.getString("code"));
                // Example: code "200" with data {"bought":true} gives onResult(tag, 200,
                // {"bought":true}). Code "403" with message "m" gives onResult(tag, 403, "m").
                if (status == 200) {
                    JSONObject data = result.getJSONObject("data");
                    callback.onResult(tag, status, data);

                } else {
                    String msg = result.getString("message");
                    callback.onResult(tag, status, msg);
                }

            }
        }catch (Exception e){
            // The -601 result carries "" plus the exception message, and a warning with the same
            // text is logged.
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.warn(CommodityDataManager.TAG,"Exception:-601 " + e.getMessage());

        }
    }
}

/*
 * Parses the availability check reply and reports it through the callback under tagType. The
 * numeric code picks the payload. A 200 delivers the data object, a -104 delivers the data object
 * with the message folded in, and any other code delivers the message text. Failures while parsing
 * become -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

final class CheckAvailableSuccessListener implements Response.Listener {
    
    final PassportManager manager;

    final ResultCallback callback;
    final String tagType;
    
    CheckAvailableSuccessListener(PassportManager manager, ResultCallback callback,
                                String tagType) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        // The method returns before logging when there is no one to notify or nothing to parse, so
        // no result is delivered in that case.
        if (callback == null || TextUtils.isEmpty(responseStr)) {
            return;
        }

        Logger.info(PassportManager.TAG, " tagType=" + tagType + " response=" + responseStr);

        try {
            JSONObject jsonObject = JSON.parseObject(responseStr);
            // The code is read as a string and then parsed. A missing or non-numeric code throws
            // and ends in the catch.
            int code = Integer.parseInt(jsonObject.getString("code"));
            switch (code) {
                case 200:
                    JSONObject dataJo = jsonObject.getJSONObject("data");
                    callback.onResult(tagType, code, dataJo);
                    break;
                // For -104 the caller receives a single object: the server's data with its message
                // copied in under "message". For example, data {"x":1} with message "m" becomes
                // {"x":1,"message":"m"}.
                case -104:
                    JSONObject dataJo2 = jsonObject.getJSONObject("data");
                    String messageStr = jsonObject.getString("message");
                    // An empty or absent message leaves the data object unchanged.
                    if (!TextUtils.isEmpty(messageStr)) {
                        dataJo2.put("message", messageStr);
                    }
                    callback.onResult(tagType, code, dataJo2);
                    break;
                default:
                    String msg = jsonObject.getString("message");
                    callback.onResult(tagType, code, msg);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the callback is reported as -601 with the
            // exception's message, and a warning is logged.
            callback.onResult(tagType, -601, "" + e.getMessage());
            Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

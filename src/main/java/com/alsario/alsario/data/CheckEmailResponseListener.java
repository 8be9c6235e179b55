/*
 * Interprets the email check reply and forwards one result per response to the callback, tagged
 * with tagType. A 200 passes the data object and a -104 passes the data object with the server
 * message merged in. Other codes pass the message string, and exceptions become -601 with the
 * exception text.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class CheckEmailResponseListener implements Response.Listener {

    final PassportManager manager;

    final ResultCallback callback;
    final String tagType;

    public CheckEmailResponseListener(PassportManager manager, ResultCallback callback,
                                      String tagType) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        // A null callback or an empty body ends the call early, before logging, and no result is
        // delivered.
        if (callback == null || TextUtils.isEmpty(responseStr)) {
            return;
        }

        Logger.info(PassportManager.TAG, " tagType=" + tagType + " response=" + responseStr);

        try {
            JSONObject jsonObject = JSON.parseObject(responseStr);
            // The code is carried as a JSON string. parseInt throws on a missing or malformed
            // value, which sends control to the catch.
            int code = Integer.parseInt(jsonObject.getString("code"));
            switch (code) {
                case 200:
                    JSONObject dataJo = jsonObject.getJSONObject("data");
                    callback.onResult(tagType, code, dataJo);
                    break;
                // For -104 the message is stored inside the data object, so the callback gets one
                // JSONObject. For example, data {"k":2} with message "m" becomes
                // {"k":2,"message":"m"}.
                case -104:
                    JSONObject dataJo2 = jsonObject.getJSONObject("data");
                    String messageStr = jsonObject.getString("message");
                    // When the message is empty or absent, the data object is passed on exactly as
                    // received.
                    if (!TextUtils.isEmpty(messageStr)) {
                        dataJo2.put("message", messageStr);
                    }
                    callback.onResult(tagType, code, dataJo2);
                    break;
                default:
                    // For codes other than 200 and -104, only the message text is delivered. For
                    // example, code 7 with message "m" yields onResult(tagType, 7, "m").
                    String msg = jsonObject.getString("message");
                    callback.onResult(tagType, code, msg);
            }
        } catch (Exception e) {
            // The -601 result carries "" plus the exception message, so a null message arrives as
            // "null".
            callback.onResult(tagType, -601, "" + e.getMessage());
            Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

/*
 * Parses the mobile check reply and delivers it to the callback under tagType. The code field
 * picks the payload. A 200 passes the whole parsed object, a -104 passes the data object with the
 * message merged in, and other codes pass the message text. Exceptions become -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

final class CheckMobileSuccessListener implements Response.Listener {

    final PassportManager manager;

    final ResultCallback callback;
    final String tagType;

    CheckMobileSuccessListener(PassportManager manager, ResultCallback callback, String tagType) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        // The method returns silently, without logging, when the callback is null or the body is
        // empty.
        if (callback == null || TextUtils.isEmpty(responseStr)) {
            return;
        }

        Logger.info(PassportManager.TAG, " tagType=" + tagType + " response=" + responseStr);

        try {
            JSONObject jsonObject = JSON.parseObject(responseStr);
            // A missing or non-numeric code throws from parseInt, and the catch then reports -601.
            int code = Integer.parseInt(jsonObject.getString("code"));
            switch (code) {
                // Unlike the -104 branch and the email and availability checks, a 200 here hands
                // over the top-level parsed object, with its code and data fields still inside,
                // rather than only the data field.
                case 200:
                    callback.onResult(tagType, code, jsonObject);
                    break;
                case -104:
                    // For -104 the message is merged into the data object. For example, data
                    // {"n":1} with message "m" becomes {"n":1,"message":"m"}. An empty message
                    // leaves the data unchanged.
                    JSONObject dataJo = jsonObject.getJSONObject("data");
                    String messageStr = jsonObject.getString("message");
                    if (!TextUtils.isEmpty(messageStr)) {
                        dataJo.put("message", messageStr);
                    }
                    callback.onResult(tagType, code, dataJo);
                    break;
                default:
                    String msg = jsonObject.getString("message");
                    callback.onResult(tagType, code, msg);
            }
        } catch (Exception e) {
            // Any exception inside the try is reported as -601 with the exception's message, and a
            // warning is logged.
            callback.onResult(tagType, -601, "" + e.getMessage());
            Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

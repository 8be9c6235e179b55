/*
 * Reads the server reply to the SMS-code request and makes one onResult call tagged with tagType.
 * Code 200 is reported with no payload, and other codes carry the server's message. A parse error,
 * or an exception thrown by the callback itself, is reported as -601 with the exception text.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

final class SendSmsCodeSuccessListener implements Response.Listener {

    final PassportManager manager;

    final ResultCallback callback;
    final String tagType;

    SendSmsCodeSuccessListener(PassportManager manager, ResultCallback callback, String tagType) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        // When the callback is null or the reply is null or empty, nothing is logged or reported.
        if (callback == null || TextUtils.isEmpty(responseStr)) {
            return;
        }

        Logger.info(PassportManager.TAG, " tagType=" + tagType + " response=" + responseStr);

        try {
            JSONObject jsonObject = JSON.parseObject(responseStr);
            int code = Integer.parseInt(jsonObject.getString("code"));
            if (code == 200) {
                callback.onResult(tagType, code, null);
            } else {
                String msg = jsonObject.getString("message");
                callback.onResult(tagType, code, msg);
            }
        } catch (Exception e) {
            // The "" + prefix turns a null exception message into the text "null".
            callback.onResult(tagType, -601, "" + e.getMessage());
            Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

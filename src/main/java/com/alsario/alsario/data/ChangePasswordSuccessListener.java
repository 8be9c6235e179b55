/*
 * Parses the server's reply to a password change and forwards it to the callback with the numeric
 * code. On 200 it passes the "data" object, otherwise the "message" string.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.logger.Logger;

public final class ChangePasswordSuccessListener implements Response.Listener {

    final PassportManager manager;

    final LoginCallback callback;

    public ChangePasswordSuccessListener(PassportManager manager, LoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        // A null or empty body, or a missing callback, ends here without any callback being
        // invoked.
        if (callback == null || TextUtils.isEmpty(responseStr)) {
            return;
        }

        Logger.info(PassportManager.TAG, " postChangePW response=" + responseStr);

        // A malformed body or missing "code" is reported as -601, as the other listeners do.
        try {
        JSONObject jsonObject = JSON.parseObject(responseStr);
        // "code" is read as a string and then parsed, so both "200" and 200 become 200; a
        // non-numeric value throws and ends in the -601 branch.
        int code = Integer.parseInt(jsonObject.getString("code"));
        if (code == 200) {
            JSONObject dataJo = jsonObject.getJSONObject("data");
            callback.onResult(code, dataJo);
        } else {
            String msg = jsonObject.getString("message");
            callback.onResult(code, msg);
        }
        } catch (RuntimeException e) {
            callback.onResult(-601, "" + e.getMessage());
            Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

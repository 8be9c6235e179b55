/*
 * Reads the server reply to the set-mobile request. On code 200 the callback gets the reply's data
 * object, and otherwise it gets the server's message. A parse error, or an exception from the
 * callback, becomes a -601 result with the exception text.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

final class SetMobileSuccessListener implements Response.Listener {

    final PassportManager manager;

    final ResultCallback callback;
    final String tagType;
    
    SetMobileSuccessListener(PassportManager manager, ResultCallback callback, String tagType) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        // An empty reply or a missing callback produces no result at all.
        if (callback == null || TextUtils.isEmpty(responseStr)) {
            return;
        }

        Logger.info(PassportManager.TAG, " tagType=" + tagType + " response=" + responseStr);

        try {
            JSONObject jsonObject = JSON.parseObject(responseStr);
            int code = Integer.parseInt(jsonObject.getString("code"));
            if (code == 200) {
                // fastjson returns null when data is absent, so a 200 reply can reach the callback
                // with a null payload.
                JSONObject dataJo = jsonObject.getJSONObject("data");
                callback.onResult(tagType, code, dataJo);
            }else {
                String msg = jsonObject.getString("message");
                callback.onResult(tagType, code, msg);
            }
        } catch (Exception e) {
            callback.onResult(tagType, -601, "" + e.getMessage());
            Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

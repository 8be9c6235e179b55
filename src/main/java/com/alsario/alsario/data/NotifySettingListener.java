/*
 * Parses a notify-setting response body and reports it under tagType: code 200 gives the "data"
 * object, other codes give "message", and failures give -601. No result is sent when the listener
 * is null or the body is empty.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/**
 * The class is typed as Response.Listener<String>, so the body arrives as a String with no cast,
 * unlike the raw listeners.
 */
final class NotifySettingListener implements Response.Listener<String> {
    final UserDataManager service;
    final ResultCallback listener;
    final String tagType;
    NotifySettingListener(UserDataManager service, ResultCallback listener, String tagType) {
        this.service = service;
        this.listener = listener;
        this.tagType = tagType;
    }
    
    @Override
    public final void onResponse(String response) {
        // The try also encloses the callback, so an exception from onResult leads to a second
        // onResult call with -601.
        try {
            if (listener != null && ! TextUtils.isEmpty(response)) {
                Logger.info(UserDataManager.TAG, " tagType=" + tagType + " response=" + response);
                JSONObject jsonRaw = JSON.parseObject(response);
                int code = Integer.parseInt(jsonRaw.getString("code"));
                if (200 == code) {
                    JSONObject data = jsonRaw.getJSONObject("data");
                    listener.onResult(tagType, code, data);
                } else {
                    String message = jsonRaw.getString("message");
                    listener.onResult(tagType, code, message);
                }
            }
        } catch (Exception e) {
            listener.onResult(tagType, -601, "" + e.getMessage());
            Logger.warn(UserDataManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

/*
 * Status-only reply handler for UserDataManager requests. Code 200 reports a null payload, and
 * other codes report the server's message. A parse exception, or an exception from the callback,
 * reports -601, and every result is tagged with tagType.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/**
 * Typed as Listener<String>, so Volley hands over the body directly, without the cast the untyped
 * listeners here need.
 */
public final class TaggedResultListener implements Response.Listener<String> {
    final UserDataManager service;
    final ResultCallback listener;
    final String tagType;
    public TaggedResultListener(UserDataManager service, ResultCallback listener, String tagType) {
        this.service = service;
        this.listener = listener;
        this.tagType = tagType;
    }
    
    @Override
    public final void onResponse(String response) {
        if (listener != null && ! TextUtils.isEmpty(response)) {
            Logger.info(UserDataManager.TAG, " tagType=" + tagType + " response=" + response);
            try {
                JSONObject jsonRaw = JSON.parseObject(response);
                int code = Integer.parseInt(jsonRaw.getString("code"));
                if (200 == code) {
                    listener.onResult(tagType, code, null);
                } else {
                    String message = jsonRaw.getString("message");
                    listener.onResult(tagType, code, message);
                }
            } catch (Exception e) {
                listener.onResult(tagType, -601, "" + e.getMessage());
                // The exception is logged at info level here, where the other listeners in this
                // package log it at warn.
                Logger.info(UserDataManager.TAG, "Exception:-601 " + e.getMessage());
            }
        }
    }
}

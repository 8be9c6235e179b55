/*
 * Parses a Volley response for a per-row user action and reports it through
 * PersonAdapter.FollowCallback, passing back unchanged the tagType, row position and holder given
 * at construction. A "code" of 200 sends the "data" object, and any other code sends the "message"
 * string.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.adapter.PersonAdapter;
import com.alsario.alsario.logger.Logger;

final class UserActionListener implements Response.Listener<String> {
    
    final UserDataManager service;
    final PersonAdapter.FollowCallback listener;
    final String tagType;
    final int position;
    final PersonAdapter.PersonHolder extra;
    
    UserActionListener(UserDataManager service, PersonAdapter.FollowCallback listener, String tagType, int position, PersonAdapter.PersonHolder extra) {
        this.service = service;
        this.listener = listener;
        this.tagType = tagType;
        this.position = position;
        this.extra = extra;
    }
    
    @Override
    public final void onResponse(String response) {
        try {
            // With no callback or an empty body, nothing is reported.
            if (listener != null && ! TextUtils.isEmpty(response)) {
                Logger.info(UserDataManager.TAG, " tagType=" + tagType + " response=" + response);
                JSONObject jsonRaw = JSON.parseObject(response);
                // A missing or non-numeric code throws here and is reported below as -601.
                int code = Integer.parseInt(jsonRaw.getString("code"));
                if (200 == code) {
                    JSONObject data = jsonRaw.getJSONObject("data");
                    listener.onFollowResult(tagType, code, data, position, extra);
                } else {
                    String message = jsonRaw.getString("message");
                    listener.onFollowResult(tagType, code, message, position, extra);
                }
            } 
        } catch (Exception e) {
            // The failure text is a space followed by the exception message, for example " null"
            // when the exception carries no message.
            listener.onFollowResult(tagType, -601, " " + e.getMessage(), position, extra);
            Logger.warn(UserDataManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}

/*
 * Handles the user/info response for UserDataManager.getUserInfo. On code 200 it fills a new
 * UserProfile from the "data" object and passes that to the ResultCallback; otherwise it passes
 * the server's "message". Parse failures, including a missing or non-numeric code, are reported as
 * -601 with the exception text. A null callback or an empty response produces no call.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.UserProfile;

final class UserInfoListener implements com.android.volley.Response.Listener {

    final com.alsario.alsario.callback.ResultCallback callback;
    final String tag;
    final UserDataManager manager;

    UserInfoListener(final UserDataManager manager,
            final com.alsario.alsario.callback.ResultCallback callback, final String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String) response;
        if (this.callback != null && !TextUtils.isEmpty(s)) {
            Logger.info("UserDataManager", " tagType=" + this.tag + " response=" + s);
            try {
                final JSONObject json;
                final int code = Integer.parseInt((json = JSON.parseObject(s))
                        .getString("code"));
                if (code == 200) {
                    final JSONObject data = json.getJSONObject("data");
                    final UserProfile userProfile = new UserProfile();
                    // An exception thrown while filling the profile also ends in the -601 branch.
                    // The result object the callback receives is therefore a UserProfile on code
                    // 200 and a String otherwise.
                    userProfile.fillFromJson(data);
                    this.callback.onResult(this.tag, code, userProfile);
                } else {
                    final String message = json.getString("message");
                    this.callback.onResult(this.tag, code, message);
                }
            } catch (Exception ex) {
                this.callback.onResult(this.tag, -601, "" + ex.getMessage());
                Logger.warn("UserDataManager", "Exception:-601 " + ex.getMessage());
            }
        }
    }
}

/*
 * Delivers the getUserDetail response to an ItemActionCallback through onFollowAction. It passes
 * back the UserProfile and UserViewHolder given at construction, so the caller can match the
 * result to its list row. Code 200 sends the "data" JSONObject, other codes send the server's
 * "message", and an exception sends -601 with its message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.adapter.UserListAdapter.ItemActionCallback;
import com.alsario.alsario.adapter.UserListAdapter.UserViewHolder;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.UserProfile;

final class UserRelationListener implements com.android.volley.Response.Listener {

    final ItemActionCallback callback;
    final String tag;
    final UserProfile info;
    final UserViewHolder detailCallback;
    final UserDataManager manager;

    UserRelationListener(final UserDataManager manager, final ItemActionCallback callback,
            final String tag, final UserProfile info, final UserViewHolder detailCallback) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
        this.info = info;
        this.detailCallback = detailCallback;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String) response;
        try {
            final JSONObject json;
            final int code;
            String message;
            // A null callback or an empty response skips everything. This check sits inside the
            // try and nothing before it can throw, so callback is always non-null when the catch
            // runs.
            if (this.callback != null && !TextUtils.isEmpty(s)) {
                Logger.info("UserDataManager", " tagType=" + this.tag + " response=" + s);
                // For example, {"code":"403","message":"denied"} yields onFollowAction(tag, 403,
                // "denied", info, holder).
                code = Integer.parseInt((json = JSON.parseObject(s)).getString("code"));
                if (code == 200) {
                    final JSONObject data = json.getJSONObject("data");
                    this.callback.onFollowAction(this.tag, code, data, this.info, this.detailCallback);
                } else {
                    message = json.getString("message");
                    this.callback.onFollowAction(this.tag, code, message, this.info, this.detailCallback);
                }
            }
        } catch (Exception ex) {
            this.callback.onFollowAction(this.tag, -601, "" + ex.getMessage(), this.info, this.detailCallback);
            Logger.warn("UserDataManager", "Exception:-601 " + ex.getMessage());
        }
    }
}

/*
 * Opens the user info screen for a PersonAdapter row's user when the avatar is tapped. A user with
 * an empty userId is ignored.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.model.entity.User;

final class ProfileAvatarClickListener implements View.OnClickListener {
    private final PersonAdapter adapter;

    /**
     * The user that was bound when this listener was created; its userId chooses the profile to
     * open.
     */
    private final User user;

    ProfileAvatarClickListener(PersonAdapter adapter, User demo) {
        this.adapter = adapter;
        this.user = demo;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(user.userId)) {
            UserInfoActivity.launch(adapter.hostContext, null, user.userId);
        }
    }
}

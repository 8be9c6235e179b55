/*
 * Click listener on UserInfoActivity that opens a private chat with the shown user: for a
 * logged-in user a ChatMessage is filled from userInfo and P2PMessageActivity is launched with it.
 * A null userInfo or empty uid makes the click do nothing; logged-out users go to LoginActivity.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.user.tag.ChatMessage;
import com.alsario.alsario.callback.UserSession;

final class UserChatClickListener implements android.view.View.OnClickListener {

    final UserInfoActivity activity;

    UserChatClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            ChatMessage msg = new ChatMessage();
            if (activity.userInfo != null && !TextUtils.isEmpty(activity.userInfo.uid)) {
                msg.fillFromProfile(activity.userInfo);

                P2PMessageActivity.launch(activity, msg);
            }
        } else {
            LoginActivity.launch(activity);
        }
    }
}

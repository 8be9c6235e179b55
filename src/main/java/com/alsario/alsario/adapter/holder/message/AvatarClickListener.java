/*
 * Opens the profile screen of a chat message's sender when the avatar is tapped, using the context
 * of the owning holder.
 */
package com.alsario.alsario.adapter.holder.message;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.user.tag.ChatMessage2;

/**
 * 头像 OnClickListener。
 */
final class AvatarClickListener implements View.OnClickListener {

    final LeftTextMessageHolder owner;
    final ChatMessage2 chatMessage;

    AvatarClickListener(LeftTextMessageHolder owner, ChatMessage2 chatMessage) {
        this.owner = owner;
        this.chatMessage = chatMessage;
    }

    @Override
    public final void onClick(View v) {
        // Only taps on the iv_person view do anything; other view ids are ignored.
        switch (v.getId()) {
            case R.id.iv_person:
                // Passes null as the second argument and the message's userId as the third.
                UserInfoActivity.launch(owner.context, null, chatMessage.userId);
                break;
            default:
                break;
        }
    }
}

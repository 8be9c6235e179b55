/*
 * Opens UserInfoActivity for a comment's author when the avatar is tapped. CommentAdapter attaches
 * one of these to each row it binds, and the adapter's context is read at click time.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.model.CommentInfo;

final class AvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo comment;

    AvatarClickListener(CommentAdapter adapter, CommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        // A comment with no uid, or one marked anonymous, makes the tap do nothing.
        if (TextUtils.isEmpty(comment.uid) || comment.anonymous) {
            return;
        }
        UserInfoActivity.launch(adapter.m_context, null, comment.uid);
    }

}

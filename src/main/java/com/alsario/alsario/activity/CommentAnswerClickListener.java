/*
 * Opens AnswerActivity for the comment activity's commentId when its view is clicked.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * Listener to launch {@link AnswerActivity}
 */
final class CommentAnswerClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    CommentAnswerClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 开启回答详情页面
        if (!TextUtils.isEmpty(activity.commentId)) {
            AnswerActivity.start(activity, activity.commentId);
        }
    }
}

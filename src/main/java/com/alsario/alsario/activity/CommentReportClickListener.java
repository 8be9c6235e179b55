/*
 * Opens AccusationActivity for the top-level comment at its position, with type Comment, after
 * closing the menu; users who are not logged in go to login instead.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;

import de.greenrobot.event.EventBus;

final class CommentReportClickListener implements View.OnClickListener {
    private final CommentMenuListener menuListener;
    private final int position;

    CommentReportClickListener(CommentMenuListener menuListener, int position) {
        this.menuListener = menuListener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(menuListener.activity);
        } else {
            // CLOSE_DIALOG is posted before the accusation screen is launched.
            EventBus.getDefault().post("CLOSE_DIALOG");
            AccusationActivity.launch(menuListener.activity, CommentActivity.getComment(menuListener.activity, position).id, "Comment");
        }
    }
}

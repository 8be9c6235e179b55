/*
 * Opens AccusationActivity with the id of the reply at a group and child position and type
 * Comment, or login when no user is logged in.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;

import de.greenrobot.event.EventBus;

final class CommentSonReportClickListener implements View.OnClickListener {
    private final CommentSonMenuListener menuListener;
    private final int groupPosition;
    private final int childPosition;

    CommentSonReportClickListener(CommentSonMenuListener menuListener, int groupPosition, int childPosition) {
        this.menuListener = menuListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(menuListener.activity);
        } else {
            AccusationActivity.launch(menuListener.activity, menuListener.activity.getReply(groupPosition, childPosition).id, "Comment");
            // Unlike the top-level report listener, CLOSE_DIALOG is posted after the accusation
            // screen is launched.
            EventBus.getDefault().post("CLOSE_DIALOG");
        }
    }
}

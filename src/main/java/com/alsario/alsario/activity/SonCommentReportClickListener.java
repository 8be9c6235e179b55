/*
 * Report item of the long-press menu. A logged-in user opens AccusationActivity with the comment's
 * id and the type "Comment", and the menu closes via EventBus; otherwise login opens. Unlike
 * praise and delete, it leaves pageIndex untouched.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;

import de.greenrobot.event.EventBus;

final class SonCommentReportClickListener implements View.OnClickListener {
    final SonCommentMenuListener parent;
    final int position;

    SonCommentReportClickListener(SonCommentMenuListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            AccusationActivity.launch(parent.activity, parent.activity.getComment(this.position).id, "Comment");
            EventBus.getDefault().post("CLOSE_DIALOG");
        } else {
            LoginActivity.launch(parent.activity);
        }
    }
}

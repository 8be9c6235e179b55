/*
 * Praise item of the long-press menu. For a logged-in user it records the comment's page, sends an
 * upComment request for the comment at the stored position, and closes the menu through EventBus;
 * otherwise it opens login.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

final class SonCommentPraiseClickListener implements View.OnClickListener {
    final SonCommentMenuListener parent;
    final int position;

    SonCommentPraiseClickListener(SonCommentMenuListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            // page holding this comment, 20 comments per page
            parent.activity.pageIndex = this.position / 20;
            // The request passes the comment id and the cached user value, and reports to the
            // activity's requestCallback under "upComment".
            QuestionDataManager.getInstance().upComment("upComment", parent.activity.getComment(this.position).id,
                    CacheManager.getInstance(parent.activity).getCache00(), parent.activity.requestCallback);
            EventBus.getDefault().post("CLOSE_DIALOG");
        } else {
            LoginActivity.launch(parent.activity);
        }
    }
}

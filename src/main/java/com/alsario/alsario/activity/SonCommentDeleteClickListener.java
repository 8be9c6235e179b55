/*
 * Delete item of a comment's long-press menu. A logged-in user sends a delComment request for the
 * comment at the stored position and the menu closes; a logged-out user is sent to login instead.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

final class SonCommentDeleteClickListener implements View.OnClickListener {
    final SonCommentMenuListener parent;
    final int position;

    SonCommentDeleteClickListener(SonCommentMenuListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            // page holding this comment, 20 comments per page
            parent.activity.pageIndex = this.position / 20;
            // Because of integer division, position 45 sets pageIndex to 2 before the request goes
            // out. The request uses the cached user value, the comment's id and answerId, and
            // reports to the activity's requestCallback.
            QuestionDataManager.getInstance().deleteComment("delComment", CacheManager.getInstance(parent.activity).getCache00(),
                    parent.activity.getComment(this.position).id, parent.activity.getComment(this.position).answerId, parent.activity.requestCallback);
            // The menu is closed by posting the "CLOSE_DIALOG" string on the default EventBus
            // rather than through a dialog reference.
            EventBus.getDefault().post("CLOSE_DIALOG");
        } else {
            LoginActivity.launch(parent.activity);
        }
    }
}

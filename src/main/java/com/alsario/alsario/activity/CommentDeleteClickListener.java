/*
 * Handles the delete entry of a top-level comment's long-press menu: it sends a delComment request
 * for the comment at a fixed list position, or sends the user to login first.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

final class CommentDeleteClickListener implements View.OnClickListener {
    private final CommentMenuListener menuListener;
    private final int position;

    CommentDeleteClickListener(CommentMenuListener menuListener, int position) {
        this.menuListener = menuListener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(menuListener.activity);
        } else {
            // Stores the page of 20 that holds this position in the activity before the request is
            // sent, e.g. position 45 gives page 2.
            menuListener.activity.page = position / 20;
            QuestionDataManager.getInstance().deleteComment("delComment", CacheManager.getInstance(menuListener.activity).getUserId(),
                    CommentActivity.getComment(menuListener.activity, position).id, CommentActivity.getComment(menuListener.activity, position).answerId, menuListener.activity.requestCallback);
            // The CLOSE_DIALOG event goes out right after the request is queued, not after its
            // result returns.
            EventBus.getDefault().post("CLOSE_DIALOG");
        }
    }
}

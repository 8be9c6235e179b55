/*
 * Sends an upComment request for the top-level comment at its position, or opens login when no
 * user is logged in, then posts CLOSE_DIALOG.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

final class CommentPraiseClickListener implements View.OnClickListener {
    private final CommentMenuListener menuListener;
    private final int position;

    CommentPraiseClickListener(CommentMenuListener menuListener, int position) {
        this.menuListener = menuListener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(menuListener.activity);
        } else {
            // Position divided by 20 is stored as the activity's page, e.g. position 19 gives page
            // 0 and 20 gives page 1.
            menuListener.activity.page = position / 20;
            // The request carries the comment id and the cached user id; the activity's shared
            // requestCallback receives the result.
            QuestionDataManager.getInstance()
                    .upComment("upComment", CommentActivity.getComment(menuListener.activity, position).id, CacheManager.getInstance(menuListener.activity).getUserId(), menuListener.activity.requestCallback);
            EventBus.getDefault().post("CLOSE_DIALOG");
        }
    }
}

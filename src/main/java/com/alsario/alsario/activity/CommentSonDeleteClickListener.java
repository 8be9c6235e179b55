/*
 * Handles delete in a reply's long-press menu: logged-in users get a delComment request for the
 * reply at a group and child position, then CLOSE_DIALOG; others go to login.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

final class CommentSonDeleteClickListener implements View.OnClickListener {
    private final CommentSonMenuListener menuListener;
    private final int groupPosition;
    private final int childPosition;

    CommentSonDeleteClickListener(CommentSonMenuListener menuListener, int groupPosition, int childPosition) {
        this.menuListener = menuListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(menuListener.activity);
        } else {
            // The page comes from the group position only, e.g. group 41 with any child gives page
            // 2; the child position never affects it.
            menuListener.activity.page = groupPosition / 20;
            // The request sends the reply's id and answerId.
            QuestionDataManager.getInstance().deleteComment("delComment", CacheManager.getInstance(menuListener.activity).getUserId(),
                    menuListener.activity.getReply(groupPosition, childPosition).id, menuListener.activity.getReply(groupPosition, childPosition).answerId, menuListener.activity.requestCallback);
            // The menu close event is posted right after queueing, before the delete result is
            // known.
            EventBus.getDefault().post("CLOSE_DIALOG");
        }
    }
}

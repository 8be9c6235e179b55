/*
 * Sends an upComment request for a reply at a group and child position for logged-in users, then
 * posts CLOSE_DIALOG; others are sent to login.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

final class CommentSonPraiseClickListener implements View.OnClickListener {
    private final CommentSonMenuListener menuListener;
    private final int groupPosition;
    private final int childPosition;

    CommentSonPraiseClickListener(CommentSonMenuListener menuListener, int groupPosition, int childPosition) {
        this.menuListener = menuListener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(menuListener.activity);
        } else {
            // Only the group position sets the activity's page, by integer division by 20, e.g.
            // group 20 gives page 1.
            menuListener.activity.page = groupPosition / 20;
            // The request sends the reply's id with the cached user id.
            QuestionDataManager.getInstance().upComment("upComment", menuListener.activity.getReply(groupPosition, childPosition).id, CacheManager.getInstance(menuListener.activity).getUserId(), menuListener.activity.requestCallback);
            // CLOSE_DIALOG follows the request without waiting for its result.
            EventBus.getDefault().post("CLOSE_DIALOG");
        }
    }
}

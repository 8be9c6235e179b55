/*
 * Click listener that flips the current user's follow state for the topic shown in
 * TopicDetailActivity. Logged-in users send an unfollow or follow request to TopicDataManager,
 * chosen by relationType, with the reply going to activity.responseListener; anyone else goes to
 * LoginActivity.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.callback.UserSession;

final class TopicFollowClickListener implements android.view.View.OnClickListener {

    final TopicDetailActivity activity;

    TopicFollowClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            // Only the exact values "Follow" and "UnFollow" start a request; any other
            // relationType makes the click do nothing. The tags "unFollow" and "follow" travel
            // with the request so its reply can be told apart.
            if ("Follow".equals(activity.topicInfo.relationType)) {
                TopicDataManager.getInstance().unfollowTopic("unFollow", activity.topicInfo.id, AppContext.getInstance().getSessionId(), activity.responseListener);
            } else if ("UnFollow".equals(activity.topicInfo.relationType)) {
                TopicDataManager.getInstance().followTopic("follow", activity.topicInfo.id, AppContext.getInstance().getSessionId(), activity.responseListener);
            }
        } else {
            LoginActivity.launch(activity);
        }
    }
}

/*
 * Follows or unfollows the topic on the topic detail screen, depending on its current relation.
 * Logged-out users are sent to the login screen instead. The reply goes to the activity's
 * pageListener under the tag "follow" or "unFollow".
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.data.TopicDataManager;

final class FocusClickListener implements View.OnClickListener {

    final TopicDetail2Activity activity;

    FocusClickListener(TopicDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            // "Follow" means the topic is already followed, so the tap unfollows it. Any value
            // other than "Follow" or "UnFollow" sends nothing.
            if ("Follow".equals(activity.topicInfo.relationType)) {
                TopicDataManager.getInstance().unfollowTopic("unFollow", activity.topicInfo.id, AppContext.getInstance().getSessionId(), activity.pageListener);
            } else if ("UnFollow".equals(activity.topicInfo.relationType)) {
                TopicDataManager.getInstance().followTopic("follow", activity.topicInfo.id, AppContext.getInstance().getSessionId(), activity.pageListener);
            }
        } else {
            LoginActivity.launch(activity);
        }
    }
}

/*
 * Handler that runs TopicListActivity's list work on the looper it was created on. Message 0
 * redraws the adapter, and message 1 starts a follow or unfollow for the row given in arg1. The
 * row is kept in selectedPosition so that the follow reply can later find and update it.
 */
package com.alsario.alsario.activity;

import android.os.Handler;
import android.os.Message;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.TopicDataManager;

final class TopicListHandler extends Handler {

    final TopicListActivity activity;

    TopicListHandler(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            break;
        case 1:
            if (message != null) {
                // selectedPosition is stored before the bounds check, so an out-of-range arg1
                // still replaces the remembered row.
                activity.selectedPosition = message.arg1;
                if (activity.topics != null && activity.topics.size() > activity.selectedPosition) {
                    // The current relationType sets the direction: Follow sends unfollow, UnFollow
                    // sends follow, and any other value sends nothing.
                    if ("Follow".equals(activity.topics.get(activity.selectedPosition).relationType)) {
                        TopicDataManager.getInstance().unfollowTopic("unFollow", activity.topics.get(activity.selectedPosition).id, AppContext.getInstance().getSessionId(), activity.followTopicCallback);
                    } else if ("UnFollow".equals(activity.topics.get(activity.selectedPosition).relationType)) {
                        TopicDataManager.getInstance().followTopic("follow", activity.topics.get(activity.selectedPosition).id, AppContext.getInstance().getSessionId(), activity.followTopicCallback);
                    }
                }
            }
            break;
        }
    }
}

/*
 * Opens the follower list for the topic shown by TopicDetail2Activity.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.fragment.UserListFragment;

/**
 * Opens the topic's follower list.
 */
final class FocusNumClickListener implements View.OnClickListener {

    final TopicDetail2Activity activity;

    FocusNumClickListener(TopicDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The current follower count is passed along with the topic id and the topic-fans list
        // type.
        FollowUserActivity.launch(activity, activity.topicInfo.id, activity.topicInfo.followCount, UserListFragment.TYPE_TOPIC_FANS);
    }
}

/*
 * Click listener that opens FollowUserActivity for the topic in TopicDetailActivity, passing its
 * id, its followCount string and the list type TYPE_TOPIC_FANS.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.fragment.UserListFragment;

final class TopicFollowListClickListener implements android.view.View.OnClickListener {

    final TopicDetailActivity activity;

    TopicFollowListClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FollowUserActivity.launch(activity, activity.topicInfo.id, activity.topicInfo.followCount, UserListFragment.TYPE_TOPIC_FANS);
    }
}

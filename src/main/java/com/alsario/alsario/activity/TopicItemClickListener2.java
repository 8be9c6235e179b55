/*
 * Item click listener for TopicListActivity's list that opens TopicDetailActivity for the Circle
 * at the clicked position; a position beyond the topics list, or a null list, is ignored.
 */
package com.alsario.alsario.activity;

import android.view.View;
import android.widget.AdapterView;

final class TopicItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    final TopicListActivity activity;

    TopicItemClickListener2(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.topics != null && activity.topics.size() > position) {
            TopicDetailActivity.launch(activity, activity.topics.get(position));
        }
    }
}

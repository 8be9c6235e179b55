/*
 * Opens the detail screen for the tapped row of the followed-topic list.
 */
package com.alsario.alsario.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.activity.TopicDetailActivity;

final class TopicItemClickListener implements AdapterView.OnItemClickListener
{
    final TopicListFragment owner;

    TopicItemClickListener(TopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (owner.topics != null && owner.topics.size() >= position) {
            // The click position is shifted down by one before indexing topics. For example,
            // position 1 opens topics.get(0) and position 3 opens topics.get(2).
            TopicDetailActivity.launch(owner.getActivity(), owner.topics.get(position - 1));
        }
    }
}

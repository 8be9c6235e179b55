/*
 * Opens the detail screen for the tapped topic, using the row position as the index into the
 * discover fragment's topic list, so that list must match the adapter's rows.
 */
package com.alsario.alsario.fragment.main;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.activity.TopicDetailActivity;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final DiscoverFragment fragment;
	TopicItemClickListener(DiscoverFragment discoverFragment) {
		this.fragment = discoverFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TopicDetailActivity.launch(fragment.getActivity(),
				fragment.topicList.get(position));
	}
	
}

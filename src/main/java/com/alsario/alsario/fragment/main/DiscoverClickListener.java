/*
 * Routes taps on the discover screen by view id. The search row opens search in dynamic mode, and
 * the all-members row opens the elite list, built from the fragment's topic list. Taps on any
 * other view are ignored.
 */
package com.alsario.alsario.fragment.main;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.GeekListActivity;
import com.alsario.alsario.activity.SearchActivty;

final class DiscoverClickListener implements View.OnClickListener {
	final DiscoverFragment fragment;
	
	DiscoverClickListener(DiscoverFragment discoverFragment) {
		this.fragment = discoverFragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_search:
			SearchActivty.start(fragment.getActivity(), SearchActivty.TYPE_DYNAMIC);
			break;
		case R.id.rl_man_all:
			//精英榜地址
			GeekListActivity.launch(fragment.getActivity(), fragment.topicList);
			break;
		default:
			break;
		}

	}
	
}

/*
 * Connects the discover scroll view's two pull gestures to the fragment. Pulling down resets state
 * through prepareRefresh and then reloads the home data. Pulling up only requests the next feed
 * page.
 */
package com.alsario.alsario.fragment.main;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DiscoverRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final DiscoverFragment fragment;
	DiscoverRefreshListener(DiscoverFragment discoverFragment) {
		this.fragment = discoverFragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.prepareRefresh();
		fragment.requestHomeData();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.requestData();
	}
	
}

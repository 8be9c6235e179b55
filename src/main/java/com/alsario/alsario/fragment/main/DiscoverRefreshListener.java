package com.alsario.alsario.fragment.main;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DiscoverRefreshListener implements PullToRefreshBase.e<ScrollView> {
	final DiscoverFragment fragment;
	DiscoverRefreshListener(DiscoverFragment discoverFragment) {
		this.fragment = discoverFragment;
	}

	@Override
	public final void a() {
		// A pull-down resets the paging state, then reloads the home data; the feed page is
		// requested after that succeeds.
		fragment.prepareRefresh();
		fragment.requestHomeData();
	}

	@Override
	public final void b() {
		// Loads the next feed page with the current page counter.
		fragment.requestData();
	}
	
}

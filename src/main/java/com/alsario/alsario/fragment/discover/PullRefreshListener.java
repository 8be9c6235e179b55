package com.alsario.alsario.fragment.discover;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the banner and the first page of the mix feed; pull-up loads the next page.
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final DiscoverCollectionFragment fragment;

	PullRefreshListener(DiscoverCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Set before both requests, so the mix-feed reply counts as page 1, is cached and replaces
		// the rows.
		fragment.page = 1;
		fragment.requestBanner();
		fragment.requestMixFeed();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up does not reload the banner.
		fragment.requestMixFeed();
	}
}

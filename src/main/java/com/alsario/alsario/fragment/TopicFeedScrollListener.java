package com.alsario.alsario.fragment;

import android.widget.AbsListView;

/**
 * Passes the list's scroll to the host, which moves the shared header, with this page's position.
 */
final class TopicFeedScrollListener implements AbsListView.OnScrollListener {

	final TopicDynamicFragment2 fragment;

	TopicFeedScrollListener(TopicDynamicFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Without a holder attached, scrolls are dropped.
		if (fragment.scrollHolder != null) {
			// position and scrollY go along so the host can tell which page is scrolling.
			fragment.scrollHolder.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.position, fragment.scrollY);
		}
	}
}

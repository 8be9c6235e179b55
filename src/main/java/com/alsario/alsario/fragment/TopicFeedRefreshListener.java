package com.alsario.alsario.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads page 1 (and asks the host to reload its header info); pull-up loads the next
 * page.
 */
final class TopicFeedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final TopicDynamicFragment2 fragment;

	TopicFeedRefreshListener(TopicDynamicFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		TopicDynamicFragment2.resetPage(fragment);
		// The host callback is optional. With none set, only the list reloads.
		if (fragment.activityCallback != null) {
			fragment.activityCallback.reload();
		}
		// Runs after the page reset, so the request asks for the first page.
		fragment.loadData();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData();
	}
}

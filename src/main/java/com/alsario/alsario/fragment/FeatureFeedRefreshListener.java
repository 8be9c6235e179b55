package com.alsario.alsario.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the first page of collected features; pull up loads the next page.
 */
final class FeatureFeedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FeatureFeedFragment fragment;

    FeatureFeedRefreshListener(FeatureFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Must run before loadFeed, so the request and its reply both use the reset page.
        FeatureFeedFragment.resetPage(fragment);
        fragment.loadFeed();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadFeed();
    }
}

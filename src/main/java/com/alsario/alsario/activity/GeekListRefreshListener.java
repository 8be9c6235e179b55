/*
 * Drives paging of the recommended-users list from pull gestures. Pull-down resets the activity's
 * page before loading; pull-up loads with page as it stands.
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class GeekListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final GeekListActivity activity;

    GeekListRefreshListener(GeekListActivity activity) {
        this.activity = activity;
    }

    // pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // resetPage runs first so the load and its reply see the reset page. GeekListCallback
        // clears the old rows only when page is 1.
        GeekListActivity.resetPage(activity);
        activity.loadRecommendUsers();
    }

    // pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadRecommendUsers();
    }
}

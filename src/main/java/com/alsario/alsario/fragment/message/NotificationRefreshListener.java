/*
 * Links the pull gestures of the notification list to NotificationFragment.requestData. Pull-down
 * sets page to 0 so the pre-increment there asks for page 1 again. Pull-up leaves page alone, so
 * the next page is requested.
 */
package com.alsario.alsario.fragment.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Resets paging to the first page on pull-down; pull-up asks for the next page.
 */
final class NotificationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

    final NotificationFragment fragment;

    NotificationRefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 0;
        fragment.requestData();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestData();
    }

}

/*
 * Pull-to-refresh listener for the under-topic grid. Pulling down sets page to 0, so
 * loadNextPage's pre-increment requests page 1. Pulling up requests the page after the current
 * one.
 */
package com.alsario.alsario.fragment.discover;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class UnderTopicRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final UnderTopicListFragment owner;

    UnderTopicRefreshListener(UnderTopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.page = 0;
        owner.loadNextPage();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.loadNextPage();
    }
}

/*
 * Pull-to-refresh listener that drives UserListFragment's loadData2 for both pull directions.
 */
package com.alsario.alsario.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Resets the page and reloads on refresh, loads the next page otherwise
 */
final class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final UserListFragment owner;

    UserListRefreshListener(UserListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting page to 1 first makes the response listener clear dataList and recheck the empty
        // state. A pull-up keeps the page it last advanced to.
        owner.page = 1;
        owner.loadData2();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadData2();
    }
}

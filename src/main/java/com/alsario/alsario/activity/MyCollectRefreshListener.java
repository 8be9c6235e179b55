/*
 * Connects the favorites list's pull gestures to loading. Pulling down resets paging and reloads
 * from the start, and pulling up loads the next page using the pageIndex that FavoriteListListener
 * advances.
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MyCollectRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MyCollectActivity activity;

    MyCollectRefreshListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        MyCollectActivity.resetPaging(activity);
        activity.loadFavorites();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFavorites();
    }
}

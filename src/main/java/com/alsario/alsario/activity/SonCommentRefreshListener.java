/*
 * Pages the sub-comment list. Pulling down sets pageIndex to 0 before loading, so the first page
 * is reloaded; pulling up calls loadComments with the index as it stands.
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SonCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SonCommentActivity activity;

    SonCommentRefreshListener(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadComments();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments();
    }
}

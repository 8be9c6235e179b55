/*
 * Drives comment loading from the pull-to-refresh list in both directions.
 */
package com.alsario.alsario.activity;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    private final CommentActivity activity;

    CommentRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Pulling down resets page to 0 so loadComments starts from the first page; pulling up
        // keeps the current page value.
        activity.page = 0;
        activity.loadComments();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        activity.loadComments();
    }
}

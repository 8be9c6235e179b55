package com.alsario.alsario.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh for child comments. Pulling down restarts at page 0.
 */
final class SonCommentRefreshListener implements PullToRefreshBase.e<ListView> {
    final SonCommentActivity activity;

    SonCommentRefreshListener(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.pageIndex = 0;
        activity.loadComments();
    }

    @Override
    public final void b() {
        activity.loadComments();
    }
}

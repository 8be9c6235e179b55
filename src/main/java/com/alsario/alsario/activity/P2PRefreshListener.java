/*
 * Pulling down the chat list calls loadChatList on the activity, while pulling up does nothing.
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class P2PRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final P2PMessageActivity activity;

    P2PRefreshListener(P2PMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadChatList();
    }

    /**
     * This method is left empty, so pulling up triggers no load.
     */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}

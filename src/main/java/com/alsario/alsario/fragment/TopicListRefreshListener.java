/*
 * Pull-to-refresh listener for the topic list. Pulling down resets the page before loading, while
 * pulling up loads with the page the response listener last advanced to.
 */
package com.alsario.alsario.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TopicListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TopicListFragment owner;

    TopicListRefreshListener(TopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // resetPage runs first so the load that follows uses the reset page value.
        TopicListFragment.resetPage(owner);
        owner.loadTopics();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadTopics();
    }
}

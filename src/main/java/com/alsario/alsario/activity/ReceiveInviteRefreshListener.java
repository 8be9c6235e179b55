/*
 * Drives paging of the received-invites list. Pulling down rewinds the activity's page index
 * before loading. Pulling up loads with the index unchanged, so the activity's loader decides
 * which page comes next.
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ReceiveInviteRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ReceiveInviteActivity activity;

    ReceiveInviteRefreshListener(ReceiveInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        ReceiveInviteActivity.resetPageIndex(activity);
        activity.loadInvites();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadInvites();
    }
}

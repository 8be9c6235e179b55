/*
 * Pull-to-refresh handler for the invite list. The activity's loading flag picks the source:
 * search results when it is set, which happens after a search runs, and the invited-user list
 * otherwise. Pulling down in search mode calls resetPaging before searching, while pulling up
 * searches without it.
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class InviteListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final InviteListActivity activity;

    InviteListRefreshListener(InviteListActivity inviteListActivity) {
        this.activity = inviteListActivity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.activity.loading) {
            InviteListActivity.resetPaging(this.activity);
            this.activity.searchInviteUsers();
            return;
        }
        this.activity.loadInvitedUsers();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.activity.loading) {
            this.activity.searchInviteUsers();
        } else {
            this.activity.loadInvitedUsers();
        }
    }
}

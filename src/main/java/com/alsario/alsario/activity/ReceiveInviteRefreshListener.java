package com.alsario.alsario.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener for the received-invites list. Pulling down resets paging before
 * reloading, while pulling up only loads the next page.
 */
final class ReceiveInviteRefreshListener implements PullToRefreshBase.e<ListView> {
    final ReceiveInviteActivity activity;

    ReceiveInviteRefreshListener(ReceiveInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Resetting the page first makes the reload start from the top instead of appending the
        // next page.
        ReceiveInviteActivity.resetPage(activity);
        activity.loadInvites();
    }

    @Override
    public final void b() {
        activity.loadInvites();
    }
}

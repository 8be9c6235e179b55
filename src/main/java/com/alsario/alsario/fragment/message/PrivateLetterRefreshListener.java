package com.alsario.alsario.fragment.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down goes back to page 1. Pulling up requests again without changing the page, because requestData never
 * increments it.
 */
final class PrivateLetterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PrivateLetterFragment fragment;

    PrivateLetterRefreshListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.requestData();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestData();
    }

}

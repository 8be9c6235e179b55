package com.alsario.alsario.fragment.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a() goes back to page 1. b() requests again without changing the page, because requestData never
 * increments it.
 */
final class PrivateLetterRefreshListener implements PullToRefreshBase.e<ListView> {

    final PrivateLetterFragment fragment;

    PrivateLetterRefreshListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.page = 1;
        fragment.requestData();
    }

    @Override
    public final void b() {
        fragment.requestData();
    }

}

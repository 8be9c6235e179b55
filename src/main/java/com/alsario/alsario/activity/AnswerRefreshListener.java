package com.alsario.alsario.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh hook for the answer page; only pull from the start reloads.
 */
final class AnswerRefreshListener implements PullToRefreshBase.e<ScrollView> {
    final AnswerActivity activity;
    AnswerRefreshListener(AnswerActivity answerActivity) {
        activity = answerActivity;
    }

    @Override
    public final void a() {
        activity.refresh();
    }

    @Override
    public final void b() {
    }
}

/*
 * Pull-to-refresh handler for the answer screen's scroll view. Pulling down reloads the answer
 * through the activity.
 */
package com.alsario.alsario.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AnswerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final AnswerActivity activity;
    AnswerRefreshListener(AnswerActivity answerActivity) {
        activity = answerActivity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadAnswer();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }
}

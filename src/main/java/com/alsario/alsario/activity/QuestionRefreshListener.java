/*
 * Pull-to-refresh for the question screen. Pulling down resets paging and reloads both the answers
 * and the question detail. Pulling up only loads answers.
 */
package com.alsario.alsario.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final QuestionActivity activity;

    QuestionRefreshListener(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The reset must come before loadAnswers so that the reload starts from the reset page.
        QuestionActivity.resetPage(activity);
        activity.loadAnswers();
        activity.loadDetail();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadAnswers();
    }
}

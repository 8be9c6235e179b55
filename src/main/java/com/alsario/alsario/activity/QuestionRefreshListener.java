package com.alsario.alsario.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull from start resets to the first page and reloads everything; pull from end loads the next
 * page of answers.
 */
final class QuestionRefreshListener implements PullToRefreshBase.e<ScrollView> {
    final QuestionActivity activity;

    QuestionRefreshListener(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public final void a() {
        QuestionActivity.resetPage(activity);
        activity.loadAnswers();
        activity.loadDetail();
    }

    @Override
    public final void b() {
        activity.loadAnswers();
    }
}

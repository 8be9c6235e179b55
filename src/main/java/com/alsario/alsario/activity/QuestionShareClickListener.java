/*
 * Opens the share menu for the question, filling an Entry with its title, description and share
 * URL. The menu receives at most one of two extra actions: edit when authorUid equals the session
 * id, and report when authorUid is non-empty and differs. An empty authorUid offers neither.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.model.Entry;
import com.alsario.alsario.view.DialogUtil;

final class QuestionShareClickListener implements View.OnClickListener {
    final QuestionActivity activity;

    QuestionShareClickListener(QuestionActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View arg1) {
        if (activity.questionInfo != null) {
            Entry entry = new Entry();
            // Empty fields leave the Entry's defaults. For example, a question with no shareUrl
            // leaves entry.hint unset.
            if (!TextUtils.isEmpty(activity.questionInfo.title)) {
                entry.label = activity.questionInfo.title;
            }
            if (!TextUtils.isEmpty(activity.questionInfo.description)) {
                entry.key = activity.questionInfo.description;
            }
            if (!TextUtils.isEmpty(activity.questionInfo.shareUrl)) {
                entry.hint = activity.questionInfo.shareUrl;
            }
            // The author gets the edit action, everyone else gets the report action
            DialogUtil.showShareMenuWithListeners(activity, entry, (activity.questionInfo == null || TextUtils.isEmpty(activity.questionInfo.authorUid) || !activity.questionInfo.authorUid.equals(AppContext.getInstance().getSessionId())) ? null : new QuestionEditClickListener(this), (activity.questionInfo == null || TextUtils.isEmpty(activity.questionInfo.authorUid) || activity.questionInfo.authorUid.equals(AppContext.getInstance().getSessionId())) ? null : new QuestionReportClickListener(this), 15, !activity.questionInfo.validated);
        }
    }
}

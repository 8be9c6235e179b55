/*
 * Report action of the question share menu. A logged-in user opens the accusation screen for the
 * question id with the type "Question", and "CLOSE_DIALOG" is posted on the default EventBus.
 * Anyone else is sent to the login screen.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;

import de.greenrobot.event.EventBus;

final class QuestionReportClickListener implements View.OnClickListener {
    final QuestionShareClickListener listener;

    QuestionReportClickListener(QuestionShareClickListener questionShareClickListener) {
        listener = questionShareClickListener;
    }

    @Override
    public final void onClick(View view) {
        if (UserSession.isLoggedIn()) {
            AccusationActivity.launch(listener.activity, listener.activity.questionInfo.id, "Question");
            EventBus.getDefault().post("CLOSE_DIALOG");
            return;
        }
        LoginActivity.launch(listener.activity);
    }
}

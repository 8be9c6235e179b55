/*
 * Edit action of the question share menu. A logged-in user opens the ask screen filled with the
 * current question, and the string "CLOSE_DIALOG" is posted on the default EventBus. Anyone else
 * is sent to the login screen.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;

import de.greenrobot.event.EventBus;

final class QuestionEditClickListener implements View.OnClickListener {
    final QuestionShareClickListener listener;

    QuestionEditClickListener(QuestionShareClickListener questionShareClickListener) {
        listener = questionShareClickListener;
    }

    @Override
    public final void onClick(View view) {
        if (UserSession.isLoggedIn()) {
            AskActivty.startWithInfo(listener.activity, listener.activity.questionInfo);
            EventBus.getDefault().post("CLOSE_DIALOG");
            return;
        }
        LoginActivity.launch(listener.activity);
    }
}

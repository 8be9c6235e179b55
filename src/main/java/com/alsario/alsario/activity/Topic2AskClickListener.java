package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;

/**
 * Asks a question in the shown topic; guests go to the login screen.
 */
final class Topic2AskClickListener implements View.OnClickListener {

    final TopicDetail2Activity activity;

    Topic2AskClickListener(TopicDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Guests go to login and the question screen is not opened afterwards, so a second tap is
        // needed once logged in.
        if (UserSession.isLoggedIn()) {
            AskActivty.startWithTopic(activity, activity.topicInfo);
        } else {
            LoginActivity.launch(activity);
        }
    }
}

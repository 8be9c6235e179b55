/*
 * Click listener for TopicDetailActivity: a logged-in user is sent to AskActivty with the current
 * topicInfo passed along, and anyone else is sent to LoginActivity instead.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;

final class TopicAskClickListener implements android.view.View.OnClickListener {

    final TopicDetailActivity activity;

    TopicAskClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            AskActivty.startWithTopic(activity, activity.topicInfo);
        } else {
            LoginActivity.launch(activity);
        }
    }
}

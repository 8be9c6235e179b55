/*
 * One click handler for several views of the question screen, chosen by view id. The topic opens
 * the topic detail, and the follower row opens a user-fans list. The answer button opens the
 * user's own answer or the answer composer, and the invite row opens the invite list. The follow
 * button sends follow or unfollow through QuestionDataManager. Answer, invite and follow require a
 * login, and open the login screen otherwise. Follow results return to the activity's
 * requestCallback.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.fragment.UserListFragment;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.callback.UserSession;

final class QuestionActionClickListener implements View.OnClickListener {
    final QuestionActivity activity;

    QuestionActionClickListener(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public final void onClick(View view) {
        QuestionDataManager instance;
        String sessionId;
        switch (view.getId()) {
            case R.id.tv_topic:
                // The new Circle carries only the question's topic id and name.
                Circle circle = new Circle();
                circle.id = activity.questionInfo.topicId;
                circle.name = activity.questionInfo.topicName;
                TopicDetailActivity.launch(activity, circle);
                return;
            case R.id.ll_follow_man:
                // Passes the question id and its followCount string, with the TYPE_USER_FANS list
                // type.
                FollowUserActivity.launch(activity, activity.questionInfo.id, activity.questionInfo.followCount, UserListFragment.TYPE_USER_FANS);
                return;
            case R.id.rl_answer_do:
                if (UserSession.isLoggedIn()) {
                    // The answered flag decides the target. If set, the user's existing answer
                    // opens by answerId; otherwise a new answer starts for the question id.
                    if (activity.questionInfo.answered) {
                        AnswerActivity.start(activity, activity.questionInfo.answerId);
                        return;
                    } else {
                        AnswerQuestionActivty.start(activity, activity.questionInfo.id);
                        return;
                    }
                }
                LoginActivity.launch(activity);
                return;
            case R.id.ll_invite:
                if (UserSession.isLoggedIn()) {
                    // This action uses activity.questionId, while the other actions read
                    // questionInfo.id.
                    InviteListActivity.launch(activity, activity.questionId);
                    return;
                } else {
                    LoginActivity.launch(activity);
                    return;
                }
            case R.id.rl_follow_do:
                if (UserSession.isLoggedIn()) {
                    // The current relationType decides the call: "Follow" sends unFollow, anything
                    // else sends follow.
                    if ("Follow".equals(activity.questionInfo.relationType)) {
                        instance = QuestionDataManager.getInstance();
                        sessionId = AppContext.getInstance().getSessionId();
                        String str = activity.questionInfo.id;
                        // The "unFollow" and "follow" tags are the ones QuestionResponseHandler
                        // matches when it adjusts relationType and followCount.
                        instance.unFollow("unFollow", sessionId, str, activity.requestCallback);
                        return;
                    }
                    instance = QuestionDataManager.getInstance();
                    sessionId = AppContext.getInstance().getSessionId();
                    String str2 = activity.questionInfo.id;
                    instance.follow("follow", sessionId, str2, activity.requestCallback);
                    return;
                }
                LoginActivity.launch(activity);
                return;
            default:
                return;
        }
    }
}

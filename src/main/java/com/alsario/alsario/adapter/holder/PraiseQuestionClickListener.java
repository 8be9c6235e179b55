/*
 * Handles clicks on a question feed card held by HotQuestionHolder, choosing the action by the
 * clicked view's id. The header opens a topic detail screen built from the feed's topic fields,
 * and the title and the answers row open the question. The first bottom row follows or unfollows
 * the question, and the last shares it. Follow, unfollow and share require login. Follow requests
 * report to the given callback under the method names "follow" and "unFollow".
 */
package com.alsario.alsario.adapter.holder;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.activity.QuestionActivity;
import com.alsario.alsario.activity.TopicDetailActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.model.Question;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.util.FeedShareHelper;
import com.alsario.alsario.callback.UserSession;

final class PraiseQuestionClickListener implements View.OnClickListener {
    final HotQuestionHolder adapter;

    final UserFeed feed;
    final QuestionBrief question;
    final ResultCallback callback;

    PraiseQuestionClickListener(HotQuestionHolder adapter, UserFeed feed, QuestionBrief question, ResultCallback callback) {
        this.adapter = adapter;
        this.feed = feed;
        this.question = question;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // 查看话题
            case R.id.tv_person_name:
            case R.id.iv_head:
                // The Circle is filled only from the feed's topic id, name and avatar, so the
                // topic screen starts with just these fields.
                Circle circle = new Circle();
                circle.id = feed.topicId;
                circle.name = feed.topicName;
                circle.avatar = feed.topicAvatar;
                TopicDetailActivity.launch(this.adapter.context, circle);
                break;
            case R.id.tv_feed_name:
                Question q = new Question();
                q.copyFromQuestionBrief(this.question);
                q.validated = feed.validated;
                QuestionActivity.startWithInfo(this.adapter.context, q);
                break;
            //关注问题
            case R.id.rl_bottom1:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(this.adapter.context);
                } else {
                    // The current followed flag picks follow or unfollow; this listener never
                    // changes the flag itself.
                    if (this.question.followed){
                        // 已关注过
                        QuestionDataManager.getInstance().unFollow("unFollow", AppContext.getInstance().getSessionId(), this.question.questionId, this.callback);
                    } else {
                        // 没有关注过
                        QuestionDataManager.getInstance().follow("follow", AppContext.getInstance().getSessionId(), this.question.questionId, this.callback);
                    }
                }
                break;
            //查看问题
            case R.id.rl_bottom2:
                Question q2 = new Question();
                q2.copyFromQuestionBrief(this.question);
                QuestionActivity.startWithInfo(this.adapter.context, q2);
                break;
            case R.id.rl_bottom3:
                // 处理分享
                if (!UserSession.isLoggedIn()){
                    LoginActivity.launch(this.adapter.context);
                } else {
                    FeedShareHelper.shareQuestion(this.adapter.context, this.question, this.feed.validated);
                }
                break;
        }
    }
}

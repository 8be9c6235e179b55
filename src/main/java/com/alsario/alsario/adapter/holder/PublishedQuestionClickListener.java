/*
 * Handles clicks on a published-question feed card, choosing the action by the clicked view id.
 * The poster's avatar and name open that user's profile, and the title and the answers row open
 * the question screen. The first bottom row follows or unfollows, and the last shares. Follow and
 * share need a logged-in user. Follow requests return to the PublishedQuestionCallback that
 * PublishedQuestionHolder.bindData pairs with this listener, which flips question.followed so the
 * next click sends the other request.
 */
package com.alsario.alsario.adapter.holder;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.activity.QuestionActivity;
import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.Question;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.util.FeedShareHelper;
import com.alsario.alsario.callback.UserSession;

final class PublishedQuestionClickListener implements View.OnClickListener{

    final PublishedQuestionHolder holder;
    final ResultCallback callback;
    final UserFeed feed;
    final QuestionBrief question;

    PublishedQuestionClickListener(PublishedQuestionHolder holder, UserFeed feed, QuestionBrief question, ResultCallback callback){
        this.holder = holder;
        this.feed = feed;
        this.question = question;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // 查看用户资料
            case R.id.tv_person_name:
            case R.id.iv_head:
                // bindData attaches this listener to the avatar and name only when the poster is
                // shown by name.
                UserInfoActivity.launch(this.holder.context, null, this.feed.uid);
                break;
            // 问题标题
            case R.id.tv_feed_name:
                Question q = new Question();
                q.copyFromQuestionBrief(this.question);
                // validated is copied from the feed only on the title path; the answers-row path
                // below keeps whatever copyFromQuestionBrief sets.
                q.validated = this.feed.validated;
                QuestionActivity.startWithInfo(this.holder.context, q);
                break;

            // 关注问题
            case R.id.rl_bottom1:
                if (!UserSession.isLoggedIn()){
                    LoginActivity.launch(this.holder.context);
                } else {
                    // The flag picks the request. It isn't changed here, but by the callback after
                    // a 200 reply.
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
                QuestionActivity.startWithInfo(this.holder.context, q2);
                break;
            // 分享问题
            case R.id.rl_bottom3:
                // 处理分享
                if (!UserSession.isLoggedIn()){
                    LoginActivity.launch(this.holder.context);
                } else {
                    FeedShareHelper.shareQuestion(this.holder.context, this.question, this.feed.validated);
                }
                break;
        }
    }
}

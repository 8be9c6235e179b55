/*
 * Routes each click on a card pairing a question with one of its answers to an action chosen by
 * the clicked view's id. PraiseAnsweredQuestionHolder.bindData builds one listener per bind with
 * the feed, its question, the first answer and a PraiseAnsweredCallback, and attaches it to the
 * card's views. Navigation cases open screens with the holder's context. The vote and favorite
 * cases send a request through QuestionDataManager, and its result goes to that callback, which
 * updates the answer object and the card. Praise, favorite and share first send a logged-out user
 * to the login screen.
 */
package com.alsario.alsario.adapter.holder;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.AnswerActivity;
import com.alsario.alsario.activity.CommentActivity;
import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.activity.QuestionActivity;
import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.Question;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.util.FeedShareHelper;
import com.alsario.alsario.callback.UserSession;

final class AnsweredQuestionClickListener implements View.OnClickListener{
    /**
     * Card that owns the clicked views; only its context is read here, to start activities.
     */
    final PraiseAnsweredQuestionHolder holder;

    /**
     * Answer shown on the card. Its favorite flag picks favorite or unfavorite, and the callback
     * flips that flag after success, so the next click sends the other request.
     */
    final AnswerSummary answer;
    /**
     * Receives the results of up, favorite and unfavorite. The string passed first to each request
     * is what the callback switches on, so these names must match its checks.
     */
    final ResultCallback callback ;
    final UserFeed feed;
    final QuestionBrief question;

    AnsweredQuestionClickListener(PraiseAnsweredQuestionHolder adapter, AnswerSummary answer, UserFeed feed, QuestionBrief question, ResultCallback callback){
        this.holder = adapter;
        this.answer = answer;
        this.feed = feed;
        this.question = question;
        this.callback = callback;
    }

    @Override
    public final void onClick (View view) {
        switch (view.getId()) {
            // 查看用户资料
            case R.id.tv_person_name:
            case R.id.iv_head:
                // Both the poster's name and avatar open the profile of the feed's uid, not the
                // answer's author.
                UserInfoActivity.launch(this.holder.context, null, feed.uid);
                break;

            case R.id.tv_praise:
                if (!UserSession.isLoggedIn()){
                    LoginActivity.launch(this.holder.context);
                } else {
                    // The same "up" request is sent whatever the current vote; the callback reads
                    // answer.voted to decide whether it counts as a vote or a retraction.
                    QuestionDataManager.getInstance().up("up", AppContext.getInstance().getSessionId(), this.answer.answerId, this.callback);
                }
                break;

            // 问题标题
            case R.id.tv_feed_name:
                Question q = new Question();
                q.copyFromQuestionBrief(this.question);
                // validated is set from the feed after the copy, so it overrides whatever
                // copyFromQuestionBrief put there.
                q.validated = this.feed.validated;
                QuestionActivity.startWithInfo(this.holder.context, q);
                break;
            // 查看回答者资料
            case R.id.tv_feed_name2:
            case R.id.iv_head2:
                UserInfoActivity.launch(this.holder.context, null, this.answer.answerUid);
                break;
            // 查看回答
            case R.id.rl_feed_content:
                Answer answerDetail = new Answer();
                // The question is copied first and the summary second, so the summary wins on any
                // field both set; validated comes last, from the feed.
                answerDetail.copyFromQuestion(this.question);
                answerDetail.copyFromSummary(this.answer);
                answerDetail.validated = feed.validated;
                AnswerActivity.start(this.holder.context, answerDetail);
                break;
            // 收藏回复
            case R.id.rl_bottom1:
                if (!UserSession.isLoggedIn()){
                    LoginActivity.launch(this.holder.context);
                } else {
                    // 不是用户本人
                    if (!(this.answer.answerUid.equals(AppContext.getInstance().getSessionId()))) {
                        if (this.answer.favorite){
                            // 已收藏，取消收藏
                            QuestionDataManager.getInstance().unfavorite("unfavorite", AppContext.getInstance().getSessionId(), this.answer.answerId, this.callback);
                        } else {
                            // 未收藏，添加收藏
                            QuestionDataManager.getInstance().favorite("favorite", AppContext.getInstance().getSessionId(), this.answer.answerId, this.callback);
                        }
                    }
                }
                break;
            // 评论
            case R.id.rl_bottom2:
                // 查看评论
                CommentActivity.launchWithCount(this.holder.context, this.answer.answerId, this.answer.commentCount);
                break;
            // 分享
            case R.id.rl_bottom3:
                // 处理分享
                if (!UserSession.isLoggedIn()){
                    LoginActivity.launch(this.holder.context);
                } else {
                    FeedShareHelper.shareAnswer(this.holder.context, this.answer, feed.validated);
                }
                break;
        }
    }
}

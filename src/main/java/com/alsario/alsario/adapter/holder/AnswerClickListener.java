/*
 * Routes clicks inside an answered-question card to a screen or a request, chosen by the id of the
 * clicked view. Taps on the top avatar and name open the feed owner (feedItem.uid), and taps on
 * the second avatar and name open the answer's author (feed.answerUid). The title opens the
 * question and the content area opens the answer, each built from the brief plus the feed's
 * validated flag. Vote, favorite and share need a login and otherwise open LoginActivity. Vote and
 * favorite requests send a type string that the shared ResultCallback gets back to update the
 * card. Ids not listed are ignored.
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

final class AnswerClickListener implements View.OnClickListener {
    final AnsweredQuestionHolder holder;
    final AnswerSummary feed;
    final UserFeed feedItem;
    /**
     * Holds the feed's QuestionBrief (the holder passes feed.question here), despite the field
     * name.
     */
    final QuestionBrief user;
    /**
     * The one callback made for this bind, shared by the vote and favorite requests.
     */
    final ResultCallback callback;

    AnswerClickListener(AnsweredQuestionHolder holder, AnswerSummary feed, UserFeed feedItem, QuestionBrief user,
            ResultCallback callback) {
        this.holder = holder;
        this.feed = feed;
        this.feedItem = feedItem;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                UserInfoActivity.launch(holder.context, null, feedItem.uid);
                break;
            case R.id.tv_person_name:
                UserInfoActivity.launch(holder.context, null, feedItem.uid);
                break;
            case R.id.tv_feed_name:
                // A full Question is filled from the brief, because QuestionActivity takes a
                // Question.
                Question question = new Question();
                question.copyFromQuestionBrief(user);
                question.validated = feedItem.validated;
                QuestionActivity.startWithInfo(holder.context, question);
                break;
            case R.id.tv_praise:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(holder.context);
                } else {
                    // "up" is the type that comes back to the callback, which toggles the vote by
                    // its voted flag. So this one request serves both voting and unvoting.
                    QuestionDataManager.getInstance().up("up", AppContext.getInstance()
                    .getSessionId(), feed.answerId, callback);
                }
                break;
            case R.id.iv_head2:
                UserInfoActivity.launch(holder.context, null, feed.answerUid);
                break;
            case R.id.tv_feed_name2:
                UserInfoActivity.launch(holder.context, null, feed.answerUid);
                break;
            case R.id.rl_bottom1:
                // Own answers cannot be favorited
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(holder.context);
                } else if (feed.answerUid.equals(AppContext.getInstance()
                .getSessionId())) {

                } else {
                    // The favorite flag only picks the request. The flag itself flips in the
                    // callback after a 200 reply.
                    if (feed.favorite) {
                        QuestionDataManager.getInstance().unfavorite("unfavorite", AppContext.getInstance()
                        .getSessionId(), feed.answerId, callback);
                    } else {
                        QuestionDataManager.getInstance().favorite("favorite", AppContext.getInstance()
                        .getSessionId(), feed.answerId, callback);
                    }
                }
                break;
            case R.id.rl_bottom2:
                // The known comment count is passed along with the answer id.
                CommentActivity.launchWithCount(holder.context, feed.answerId, feed.commentCount);
                break;
            case R.id.rl_bottom3:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(holder.context);
                } else {
                    FeedShareHelper.shareAnswer(holder.context, feed, feedItem.validated);
                }
                break;
            case R.id.rl_feed_content:
                final Answer answer = new Answer();
                answer.copyFromQuestion(user);
                answer.copyFromSummary(feed);
                // validated is set after both copies, so it comes from the feed entry.
                answer.validated = feedItem.validated;
                AnswerActivity.start(holder.context, answer);
                break;
        }
    }
}

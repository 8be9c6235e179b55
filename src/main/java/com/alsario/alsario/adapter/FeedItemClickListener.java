/*
 * Routes each click on a feed row to a screen or a server request, chosen by the id of the clicked
 * view. Views named with 2 act on the first AnswerSummary in the answer list and report to
 * callback; views named with 3 act on the second entry and report to secondCallback. Question
 * follow requests also report to callback. Requests that change server state, and most shares,
 * first check UserSession and open the login screen when no one is logged in. Each request passes
 * an action string ("follow", "unFollow", "up", "favorite", "unfavorite") that comes back to the
 * callback's onResult, which uses it to choose the update.
 */
package com.alsario.alsario.adapter;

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

import java.util.List;

final class FeedItemClickListener implements View.OnClickListener
{
    final TopicFeedAdapter adapter;
    /**
     * Question shown in the row; its questionId and followed flag drive the question-level
     * actions.
     */
    final QuestionBrief    question;
    /**
     * Feed entry that supplies the validated flag passed on to the opened question, answer and
     * share screens.
     */
    final UserFeed         feedItem;
    /**
     * Answers shown under the question; index 0 feeds the second block of views and index 1 the
     * third, so those clicks need at least one or two entries.
     */
    final List             answers;
    final ResultCallback   callback;
    final ResultCallback   secondCallback;

    FeedItemClickListener(TopicFeedAdapter topicFeedAdapter, QuestionBrief question,
                          UserFeed userFeed, ResultCallback callback,
                          List answers, ResultCallback secondCallback)
    {
        this.adapter = topicFeedAdapter;
        this.question = question;
        this.feedItem = userFeed;
        this.callback = callback;
        this.answers = answers;
        this.secondCallback = secondCallback;
    }

    @Override
    public final void onClick(View view)
    {
        // Any id not listed falls to default and does nothing.
        switch (view.getId())
        {
            case R.id.tv_feed_name:
                Question question = new Question();
                // Builds a full Question from the brief so QuestionActivity can show it before
                // loading more; the feed's validated flag is added on top.
                question.copyFromQuestionBrief(this.question);
                question.validated = feedItem.validated;
                QuestionActivity.startWithInfo(adapter.context, question);
                break;
            case R.id.rl_bottom11:
                if (UserSession.isLoggedIn())
                {
                    // The cached followed flag picks the request. The flag changes only when the
                    // callback sees a 200, so a failed request leaves the toggle where it was.
                    if (this.question.followed)
                    {
                        QuestionDataManager.getInstance().unFollow("unFollow",
                                AppContext.getInstance().getSessionId(), this.question.questionId,
                                callback);
                    }
                    else
                    {
                        QuestionDataManager.getInstance().follow("follow",
                                AppContext.getInstance().getSessionId(), this.question.questionId,
                                callback);
                    }
                }
                else
                {
                    LoginActivity.launch(adapter.context);
                }
                break;

            case R.id.rl_bottom12:
                // Opens the same screen as tv_feed_name but copies only the brief's fields,
                // without validated.
                Question question2 = new Question();
                question2.copyFromQuestionBrief(this.question);
                QuestionActivity.startWithInfo(adapter.context, question2);
                break;
            case R.id.rl_bottom13:
                if (UserSession.isLoggedIn())
                {
                    FeedShareHelper.shareQuestion(adapter.context, this.question, feedItem.validated);
                }
                else
                {
                    LoginActivity.launch(adapter.context);
                }
                break;
            case R.id.tv_praise2:
                if (UserSession.isLoggedIn())
                {
                    // The same "up" action both adds and removes a vote; the callback decides
                    // which from the answer's voted flag.
                    QuestionDataManager.getInstance().up("up",
                            AppContext.getInstance().getSessionId(),
                            ((AnswerSummary) answers.get(0)).answerId, callback);
                }
                else
                {
                    LoginActivity.launch(adapter.context);
                }

                break;
            case R.id.rl_name2:
                UserInfoActivity.launch(adapter.context, null,
                        ((AnswerSummary) answers.get(0)).answerUid);
                break;
            case R.id.rl_feed_content2:
                Answer answer = new Answer();
                answer.copyFromQuestion(this.question);
                // Fills the Answer with the question's fields first and then the summary's, so
                // where both set a field the summary's value wins.
                answer.copyFromSummary((AnswerSummary) answers.get(0));
                answer.validated = feedItem.validated;
                AnswerActivity.start(adapter.context, answer);
                break;
            case R.id.rl_bottom21:
                if (UserSession.isLoggedIn())
                {
                    // Favoriting is skipped with no request when the answer's answerUid equals the
                    // current session id. This comparison throws if answerUid is null.
                    if (!((AnswerSummary) answers.get(0)).answerUid.equals(AppContext
                            .getInstance().getSessionId()))
                    {
                        if (((AnswerSummary) answers.get(0)).favorite)
                        {
                            QuestionDataManager.getInstance()
                                    .unfavorite(
                                            "unfavorite",
                                            AppContext.getInstance().getSessionId(),
                                            ((AnswerSummary) answers.get(0)).answerId, callback);
                        }
                        else
                        {
                            QuestionDataManager.getInstance().favorite("favorite",
                                    AppContext.getInstance().getSessionId(),
                                    ((AnswerSummary) answers.get(0)).answerId, callback);
                        }
                    }
                }
                else
                {
                    LoginActivity.launch(adapter.context);
                }
                break;
            case R.id.rl_bottom22:
                // Passes the current comment count so the comment screen can show it before its
                // own load.
                CommentActivity.launchWithCount(adapter.context,
                        ((AnswerSummary) answers.get(0)).answerId,
                        ((AnswerSummary) answers.get(0)).commentCount);
                break;
            case R.id.rl_bottom23:
                // Sharing the first answer checks feedItem but not the login state, unlike the
                // question share and the second answer's share.
                if (feedItem != null)
                {
                    FeedShareHelper.shareAnswer(adapter.context, (AnswerSummary) answers.get(0),
                            feedItem.validated);
                }
                break;
            case R.id.tv_praise3:
                if (UserSession.isLoggedIn())
                {
                    // Second-answer requests report to secondCallback, so the result updates the
                    // third block of views (praise3, attention3).
                    QuestionDataManager.getInstance().up("up",
                            AppContext.getInstance().getSessionId(),
                            ((AnswerSummary) answers.get(1)).answerId, secondCallback);
                }
                else
                {
                    LoginActivity.launch(adapter.context);
                }
                break;
            case R.id.rl_name3:
                UserInfoActivity.launch(adapter.context, null,
                        ((AnswerSummary) answers.get(1)).answerUid);
                break;
            case R.id.rl_feed_content3:
                Answer answer2 = new Answer();
                answer2.copyFromQuestion(this.question);
                // The second answer opens without the feed's validated flag, unlike
                // rl_feed_content2.
                answer2.copyFromSummary((AnswerSummary) answers.get(1));
                AnswerActivity.start(adapter.context, answer2);
                break;
            case R.id.rl_bottom31:
                if (UserSession.isLoggedIn())
                {
                    // Same rule as rl_bottom21: no favorite request when the second answer's
                    // answerUid equals the session id.
                    if (!((AnswerSummary) answers.get(1)).answerUid.equals(AppContext.getInstance()
                            .getSessionId()))
                    {
                        if (((AnswerSummary) answers.get(1)).favorite)
                        {
                            QuestionDataManager.getInstance().unfavorite(
                                    "unfavorite",
                                    AppContext.getInstance().getSessionId(),
                                    ((AnswerSummary) answers.get(1)).answerId, secondCallback);
                        }
                        else
                        {
                            QuestionDataManager.getInstance().favorite("favorite",
                                    AppContext.getInstance().getSessionId(),
                                    ((AnswerSummary) answers.get(1)).answerId, secondCallback);
                        }
                    }
                }
                else
                {
                    LoginActivity.launch(adapter.context);
                }
                break;
            case R.id.rl_bottom32:
                CommentActivity.launchWithCount(adapter.context,
                        ((AnswerSummary) answers.get(1)).answerId,
                        ((AnswerSummary) answers.get(1)).commentCount);
                break;
            case R.id.rl_bottom33:
                if (UserSession.isLoggedIn())
                {
                    // Reads feedItem.validated with no null check, unlike rl_bottom23.
                    FeedShareHelper.shareAnswer(adapter.context, (AnswerSummary) answers.get(1),
                            feedItem.validated);
                }
                else
                {
                    LoginActivity.launch(adapter.context);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Routes clicks on one collection-feed card to a screen or a server action, chosen by the clicked
 * view's id. The holder supplies the feed, its first answer, its question and a
 * CollectionVoteCallback. Vote and favorite requests go to QuestionDataManager with an action
 * string ("up", "favorite" or "unfavorite"), and the callback matches that string when the reply
 * arrives to update the card. Praise, favorite and share open the login screen instead when no
 * user is logged in.
 */
package com.alsario.alsario.adapter.holder;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.AnswerActivity;
import com.alsario.alsario.activity.CommentActivity;
import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.activity.QuestionActivity;
import com.alsario.alsario.activity.TopicDetailActivity;
import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.model.Question;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.util.FeedShareHelper;
import com.alsario.alsario.callback.UserSession;

final class CollectionClickListener implements View.OnClickListener {
	
	final DynamicCollectionHolder holder;
	
	final AnswerSummary answer;
	
	final UserFeed feed;
	
	final QuestionBrief question;
	
	final ResultCallback callback;
	
	CollectionClickListener(DynamicCollectionHolder holder, AnswerSummary answer, UserFeed feed, QuestionBrief question, ResultCallback callback) {
		this.holder = holder;
		this.answer = answer;
		this.feed = feed;
		this.question = question;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View view) {
		// One listener instance is attached to every clickable view of the card, so the view id is
		// the only thing that tells the actions apart.
		switch (view.getId()) {
		// 专题
		case R.id.iv_head:
		case R.id.tv_person_name:
			// TopicDetailActivity.launch takes a Circle, so one is built from the three topic
			// fields the feed carries.
			Circle circle = new Circle();
			circle.id = feed.topicId;
			circle.name = feed.topicName;
			circle.avatar = feed.topicAvatar;
			TopicDetailActivity.launch(holder.context, circle);
			break;
		// 用户
		case R.id.tv_feed_name2:
		case R.id.iv_head2:
			UserInfoActivity.launch(holder.context, null, answer.answerUid);
			break;
		// 问题
		case R.id.tv_feed_name:
			Question q = new Question();
			q.copyFromQuestionBrief(question);
			q.validated = this.feed.validated;
			QuestionActivity.startWithInfo(holder.context, q);
			break;
		// 点赞
		case R.id.tv_praise:
			if (!UserSession.isLoggedIn()) {
				LoginActivity.launch(holder.context);
			} else {
				String sessionId = AppContext.getInstance().getSessionId();
				// The answer's voted flag is not read here; CollectionVoteCallback decides from it
				// whether the "up" reply counts as a vote or an unvote.
				QuestionDataManager.getInstance().up("up", sessionId, answer.answerId, callback);
			}
			break;
		// 收藏
		case R.id.rl_bottom1:
			if (!UserSession.isLoggedIn()) {
				LoginActivity.launch(holder.context);
			} else {
				String sessionId = AppContext.getInstance().getSessionId();
				// Nothing is sent when the answer's author uid equals the session id; bindData
				// also disables this layout in that case. answer.favorite picks the request, and
				// it is flipped only by the callback on status 200, so a second tap before the
				// reply sends the same request again.
				if (!answer.answerUid.equals(sessionId)) {
					if (answer.favorite) {
						QuestionDataManager.getInstance().unfavorite("unfavorite", sessionId, answer.answerId, callback);
					} else {
						QuestionDataManager.getInstance().favorite("favorite", sessionId, answer.answerId, callback);
					}
				}
			}
			break;
		// 评论
		case R.id.rl_bottom2:
			CommentActivity.launchWithCount(holder.context, answer.answerId, answer.commentCount);
			break;
		// 分享
		case R.id.rl_bottom3:
			if (!UserSession.isLoggedIn()) {
				LoginActivity.launch(holder.context);
			} else {
				FeedShareHelper.shareAnswer(holder.context, answer, feed.validated);
			}
			break;
		// 答案
		case R.id.rl_feed_content:
			Answer a = new Answer();
			// The summary is copied after the question, so where both copy methods set the same
			// field, the summary's write runs last.
			a.copyFromQuestion(question);
			a.copyFromSummary(answer);
			a.validated = feed.validated;
			AnswerActivity.start(holder.context, a);
			break;
		default:
			break;
		}
	}
	
}

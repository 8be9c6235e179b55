/*
 * Routes clicks on a followed-question card by view id. The head and name open the profile for the
 * feed's uid, the title opens the question page, the first bottom area toggles follow through
 * QuestionDataManager with FollowedQuestionCallback, the second opens the question page, and the
 * third shares. Follow and share open the login screen when no user is logged in.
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

final class FollowedQuestionClickListener implements View.OnClickListener {
	
	final FollowedQuestionHolder holder;
	
	final UserFeed feed;
	
	final QuestionBrief question;
	
	final ResultCallback callback;
	
	FollowedQuestionClickListener(FollowedQuestionHolder holder, UserFeed feed, QuestionBrief question, ResultCallback callback) {
		this.holder = holder;
		this.feed = feed;
		this.question = question;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// 用户
		case R.id.iv_head:
		case R.id.tv_person_name:
			UserInfoActivity.launch(holder.context, null, feed.uid);
			break;
		// 问题
		case R.id.tv_feed_name:
			Question q = new Question();
			q.copyFromQuestionBrief(question);
			q.validated = feed.validated;
			QuestionActivity.startWithInfo(holder.context, q);
			break;
		// 关注
		case R.id.rl_bottom1:
			if (!UserSession.isLoggedIn()) {
				LoginActivity.launch(holder.context);
			} else {
				String sessionId = AppContext.getInstance().getSessionId();
				// question.followed picks the request. It is flipped only by the callback on
				// status 200, so it still holds the pre-tap state until the reply arrives.
				if (question.followed) {
					QuestionDataManager.getInstance().unFollow("unFollow", sessionId, question.questionId, callback);
				} else {
					QuestionDataManager.getInstance().follow("follow", sessionId, question.questionId, callback);
				}
			}
			break;
		// 跳转问题详情页面
		case R.id.rl_bottom2:
			// This local shadows the field, hence this.question below. Unlike the title click,
			// feed.validated is not copied onto this Question.
			Question question = new Question();
			question.copyFromQuestionBrief(this.question);
			QuestionActivity.startWithInfo(holder.context, question);
			break;
		// 分享
		case R.id.rl_bottom3:
			if (!UserSession.isLoggedIn()) {
				LoginActivity.launch(holder.context);
			} else {
				FeedShareHelper.shareQuestion(holder.context, this.question, feed.validated);
			}
			break;
		default:
			break;
		}
	}
	
}

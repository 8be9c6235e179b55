package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.Entry;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.view.DialogUtil;

/**
 * Dispatches the clicks on the answer detail screen. Actions that change anything need a login and
 * open the login screen otherwise.
 */
final class AnswerClickListener implements View.OnClickListener {
	final AnswerActivity activity;

	AnswerClickListener(AnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_question:
			QuestionActivity.startWithId(activity, activity.answer.questionId);
			break;
		case R.id.ll_person:
		case R.id.iv_person:
			UserInfoActivity.launch(activity, null, activity.answer.userId);
			break;
		case R.id.rl_follow_man:
			if (UserSession.isLoggedIn()) {
				// Both "Follow" and "Friend" mean the author is already followed, so a tap
				// unfollows. Any other status, including null, follows.
				if ("Follow".equals(activity.answer.followStatus)
						|| "Friend".equals(activity.answer.followStatus)) {
					UserDataManager.getInstance().unFollow("unFollow",
							AppContext.getInstance().getSessionId(),
							activity.answer.userId, activity.callback);
				} else {
					UserDataManager.getInstance().follow("follow",
							AppContext.getInstance().getSessionId(),
							activity.answer.userId, activity.callback);
				}
			} else {
				LoginActivity.launch(activity);
			}
			break;
		case R.id.bottom_button1:
			if (UserSession.isLoggedIn()) {
				// Users cannot favorite their own answer. That tap does nothing and gives no
				// feedback.
				if (!activity.answer.userId.equals(
						AppContext.getInstance().getSessionId())) {
					if (activity.answer.favorited) {
						QuestionDataManager.getInstance().unfavorite(
								"unfavorite",
								AppContext.getInstance().getSessionId(),
								activity.answer.answerId, activity.callback);
					} else {
						QuestionDataManager.getInstance().favorite(
								"favorite",
								AppContext.getInstance().getSessionId(),
								activity.answer.answerId, activity.callback);
					}
				}
			} else {
				LoginActivity.launch(activity);
			}
			break;
		case R.id.bottom_button2:
			if (UserSession.isLoggedIn()) {
				AnswerActivity.openAnswerEditor(activity);
			} else {
				LoginActivity.launch(activity);
			}
			break;
		case R.id.bottom_button3:
			// The comment screen is opened with the answer id and its current comment count.
			CommentActivity.launchWithCount(activity, activity.answer.answerId,
					activity.answer.commentCount);
			break;
		case R.id.iv_head_do:
			// The menu opens only when the answer has loaded and the menu is enabled. Every menu
			// field is optional.
			if (activity.answer != null && activity.menuEnabled) {
				Entry menuItem = new Entry();
				if (!TextUtils.isEmpty(activity.answer.userName)) {
					menuItem.label = activity.answer.userName;
				}
				if (!TextUtils.isEmpty(activity.answer.questionTitle)) {
					menuItem.key = activity.answer.questionTitle;
				}
				if (!TextUtils.isEmpty(activity.answer.time)) {
					menuItem.hint = activity.answer.time;
				}
				if (!TextUtils.isEmpty(activity.answer.content)) {
					menuItem.value = activity.answer.content;
				}
				if (activity.answer != null) {
					View.OnClickListener editListener = null;
					View.OnClickListener accuseListener = null;
					// the author or an editor may edit; anyone else may report
					if ((!TextUtils.isEmpty(activity.answer.userId) && activity.answer.userId
							.equals(AppContext.getInstance().getSessionId()))
							|| activity.answer.canEdit) {
						editListener = new AnswerEditClickListener(this);
					}

					// When userId is empty, neither listener is set unless canEdit is true, so the
					// menu offers neither edit nor report.
					if ((!TextUtils.isEmpty(activity.answer.userId) && !activity.answer.userId
							.equals(AppContext.getInstance().getSessionId()))
							&& !activity.answer.canEdit) {
						accuseListener = new AccuseClickListener(this);
					}
					// The last argument is negated, so allowShare false passes true.
					DialogUtil.showShareMenuWithListeners(
							activity,
							menuItem,
							editListener,
							accuseListener,
							30,
							!activity.answer.allowShare);
				}
			}
			break;
		default:
			break;

		}
	}
}

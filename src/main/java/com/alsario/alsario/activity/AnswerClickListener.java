/*
 * Dispatches clicks on the answer screen by view id. Some clicks navigate: to the question, the
 * author's profile or the comments. Others send follow, unfollow, favorite or unfavorite requests
 * through the data managers, with activity.callback receiving the reply. Upvote goes through a
 * static helper on the activity, and the header button builds a share menu. Every state-changing
 * action first checks for a logged-in session and opens login when there is none. This listener
 * never changes the answer's relation or favorite fields itself.
 */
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

final class AnswerClickListener implements View.OnClickListener {
	/**
	 * Most branches read activity.answer without a null check, so the answer must be loaded before
	 * these views can be clicked.
	 */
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
			UserInfoActivity.launch(activity, null, activity.answer.uid);
			break;
		case R.id.rl_follow_man:
			if (UserSession.isLoggedIn()) {
				// A relationType of Follow or Friend sends an unfollow request. Any other value,
				// null included, sends a follow request, because equals is called on the constant.
				if ("Follow".equals(activity.answer.relationType)
						|| "Friend".equals(activity.answer.relationType)) {
					UserDataManager.getInstance().unFollow("unFollow",
							AppContext.getInstance().getSessionId(),
							activity.answer.uid, activity.callback);
				} else {
					UserDataManager.getInstance().follow("follow",
							AppContext.getInstance().getSessionId(),
							activity.answer.uid, activity.callback);
				}
			} else {
				LoginActivity.launch(activity);
			}
			break;
		case R.id.bottom_button1:
			if (UserSession.isLoggedIn()) {
				// When the answer's uid equals the session id, the click does nothing at all.
				if (!activity.answer.uid.equals(
						AppContext.getInstance().getSessionId())) {
					// The current favorite flag chooses which request goes out. This method does
					// not flip the flag.
					if (activity.answer.favorite) {
						QuestionDataManager.getInstance().unfavorite(
								"unfavorite",
								AppContext.getInstance().getSessionId(),
								activity.answer.id, activity.callback);
					} else {
						QuestionDataManager.getInstance().favorite(
								"favorite",
								AppContext.getInstance().getSessionId(),
								activity.answer.id, activity.callback);
					}
				}
			} else {
				LoginActivity.launch(activity);
			}
			break;
		case R.id.bottom_button2:
			if (UserSession.isLoggedIn()) {
				AnswerActivity.voteUp(activity);
			} else {
				LoginActivity.launch(activity);
			}
			break;
		case R.id.bottom_button3:
			CommentActivity.launchWithCount(activity, activity.answer.id,
					activity.answer.commentCount);
			break;
		case R.id.iv_head_do:
			// The share menu needs both a loaded answer and upSuccess set on the activity;
			// otherwise the click is ignored.
			if (activity.answer != null && activity.upSuccess) {
				// Entry carries the menu data: nickname in label, question title in key, share URL
				// in hint and content in value. Fields whose source is empty keep their default
				// values.
				Entry menuItem = new Entry();
				if (!TextUtils.isEmpty(activity.answer.nickname)) {
					menuItem.label = activity.answer.nickname;
				}
				if (!TextUtils.isEmpty(activity.answer.questionTitle)) {
					menuItem.key = activity.answer.questionTitle;
				}
				if (!TextUtils.isEmpty(activity.answer.shareUrl)) {
					menuItem.hint = activity.answer.shareUrl;
				}
				if (!TextUtils.isEmpty(activity.answer.content)) {
					menuItem.value = activity.answer.content;
				}
				if (activity.answer != null) {
					View.OnClickListener editListener = null;
					View.OnClickListener accuseListener = null;
					// the author or an editor may edit; anyone else may report
					if ((!TextUtils.isEmpty(activity.answer.uid) && activity.answer.uid
							.equals(AppContext.getInstance().getSessionId()))
							|| activity.answer.canEdit) {
						editListener = new AnswerEditClickListener(this);
					}

					// When uid is empty, neither listener is set unless canEdit is true, so the
					// menu offers neither edit nor report.
					if ((!TextUtils.isEmpty(activity.answer.uid) && !activity.answer.uid
							.equals(AppContext.getInstance().getSessionId()))
							&& !activity.answer.canEdit) {
						accuseListener = new AccuseClickListener(this);
					}
					// The last argument is negated, so validated false passes true.
					DialogUtil.showShareMenuWithListeners(
							activity,
							menuItem,
							editListener,
							accuseListener,
							30,
							!activity.answer.validated);
				}
			}
			break;
		default:
			break;

		}
	}
}

/*
 * Handles server replies for the ask screen and always hides progress first. On success, edit
 * opens the edited question with the flagged start and closes. Add stores the returned id, opens
 * that question and closes. Info fills the form from the question data, and titleFilter shows or
 * hides the duplicate tips. On failure, a reply that ErrorHandler leaves unhandled is checked for
 * status -103 on add or edit; its title and id then drive the tips the same way titleFilter does.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class AskRequestCallback implements ResultCallback {
	final AskActivty activity;

	AskRequestCallback(AskActivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String action, int status, Object data) {
		activity.showProgress(false);
		if (status == 200) {
			if ("edit".equals(action)) {
				QuestionActivity.startWithIdFlagged(activity, activity.editId);
				activity.finish();
			} else if ("add".equals(action)) {
				if (data != null) {
					JSONObject json = (JSONObject) data;
					activity.editId = json.getString("id");
					QuestionActivity.startWithId(activity, activity.editId);
					activity.finish();
				}
			} else if ("info".equals(action)) {
				if (data != null) {
					JSONObject json = (JSONObject) data;
					// questionInfo must already exist, because it is filled in place and not
					// created here.
					activity.questionInfo.parseJson(json);
					activity.fillFromInfo();
				}
			} else if ("titleFilter".equals(action)) {
				if (data != null) {
					JSONObject json = (JSONObject) data;
					// sameQuestionId is overwritten even when no duplicate exists.
					boolean exist = json.getBooleanValue("exist");
					String title = json.getString("title");
					activity.sameQuestionId = json.getString("id");
					// The tips show only when exist is true and a title came back. For example,
					// exist true with an empty title hides them.
					if (exist && !TextUtils.isEmpty(title)) {
						activity.tipsLayout.setVisibility(View.VISIBLE);
						activity.sameQuestionView.setText(title);
					} else {
						activity.tipsLayout.setVisibility(View.GONE);
					}
				}
			}
		} else {
			if (!ErrorHandler.handleError(activity, status, data)) {
				// a question with the same title already exists
				if (status == -103 && ("edit".equals(action) || "add".equals(action))
						&& data != null) {
					JSONObject json = (JSONObject) data;
					String title = json.getString("title");
					activity.sameQuestionId = json.getString("id");
					if (!TextUtils.isEmpty(title)) {
						activity.tipsLayout.setVisibility(View.VISIBLE);
						activity.sameQuestionView.setText(title);
					} else {
						activity.tipsLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}

}

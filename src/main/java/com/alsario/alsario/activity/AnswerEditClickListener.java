/*
 * Handles the edit item of an answer's menu. Without a session it opens login; otherwise it opens
 * the answer editor with the current answer and posts the close-dialog event.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;
import de.greenrobot.event.EventBus;

final class AnswerEditClickListener implements View.OnClickListener {
	final AnswerClickListener parent;

	AnswerEditClickListener(AnswerClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		if (!UserSession.isLoggedIn()) {
			LoginActivity.launch(parent.activity);
		} else {
			AnswerQuestionActivty.start(parent.activity,
					parent.activity.answer);
			EventBus.getDefault().post("CLOSE_DIALOG");
		}
	}
}

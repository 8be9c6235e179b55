/*
 * Handles the report item of an answer's menu. Without a session it opens login; otherwise it
 * opens the report screen for this answer.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.callback.UserSession;
import de.greenrobot.event.EventBus;

final class AccuseClickListener implements View.OnClickListener {
	final AnswerClickListener parent;

	AccuseClickListener(AnswerClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		if (!UserSession.isLoggedIn()) {
			LoginActivity.launch(parent.activity);
		} else {
			AccusationActivity.launch(parent.activity,
					parent.activity.answer.id, "Answer");
			// The close-dialog event is posted only on this branch, so the login path does not ask
			// the menu to close.
			EventBus.getDefault().post("CLOSE_DIALOG");
		}
	}
}

/*
 * Dialog button action that dismisses the given dialog and then finishes the answer editor
 * activity.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.ui.dialog.EasyAlertDialog;

final class DismissAndFinishListener implements View.OnClickListener {
	final EasyAlertDialog dialog;
	final AnswerQuestionActivty activity;

	DismissAndFinishListener(AnswerQuestionActivty activity,
			EasyAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}

/*
 * Dialog button action that dismisses the dialog and leaves the answer editor open, unlike
 * DismissAndFinishListener.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.ui.dialog.EasyAlertDialog;

 final class DismissListener implements View.OnClickListener {
	final EasyAlertDialog dialog;
	final AnswerQuestionActivty activity;

	DismissListener(AnswerQuestionActivty activity, EasyAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}

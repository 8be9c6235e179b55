/*
 * Routes clicks in the answer editor. The anonymous toggle and the submit button call static
 * helpers on the activity. The photo button opens a cancelable two-item dialog whose camera and
 * gallery items receive this listener as their parent, which lets them reach the activity.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

final class AnswerMenuClickListener implements View.OnClickListener {
	final AnswerQuestionActivty activity;

	AnswerMenuClickListener(AnswerQuestionActivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_anonymous:
			AnswerQuestionActivty.toggleAnonymous(activity);
			break;
		case R.id.iv_photo:
			CustomAlertDialog imgDialog = new CustomAlertDialog(activity);
			imgDialog.setCancelable(true);
			imgDialog.setCanceledOnTouchOutside(true);
			imgDialog.addItem(activity.getString(R.string.edit_face_capture_str),
					new CameraItemClickListener(this));
			imgDialog.addItem(activity.getString(R.string.edit_face_gallery_str),
					new GalleryItemClickListener(this));
			imgDialog.show();
			break;
		case R.id.tv_head_do:
			AnswerQuestionActivty.submitAnswer(activity);
			break;
		}
	}
}

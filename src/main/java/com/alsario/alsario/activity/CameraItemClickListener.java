/*
 * Starts camera capture from the photo dialog and stores the Uri returned by ImagePicker in the
 * editor's imageUri field.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.dialog.CustomAlertDialog;
import com.alsario.alsario.view.ImagePicker;

final class CameraItemClickListener implements
		CustomAlertDialog.onSeparateItemClickListener {
	final AnswerMenuClickListener parent;

	CameraItemClickListener(AnswerMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick() {
		parent.activity.imageUri = ImagePicker.capturePhoto(parent.activity);
	}
}

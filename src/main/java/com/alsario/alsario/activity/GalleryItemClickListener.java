/*
 * Opens the gallery picker from the photo dialog, passing request code 1001 and the answer editor
 * to ImagePicker.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.dialog.CustomAlertDialog;
import com.alsario.alsario.view.ImagePicker;

final class GalleryItemClickListener implements
		CustomAlertDialog.onSeparateItemClickListener {
	final AnswerMenuClickListener parent;

	GalleryItemClickListener(AnswerMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick() {
		ImagePicker.pickFromGallery(parent.activity, 1001);
	}
}

/*
 * Opens a cancelable two-item menu when the register avatar is tapped. Each item handler gets this
 * listener and reaches the RegisterActivity through it, either to capture a photo or to pick one
 * from the gallery.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

final class RegisterAvatarClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterAvatarClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addItem(activity.getString(R.string.edit_face_capture_str), new RegisterCaptureItemListener(this));
        dialog.addItem(activity.getString(R.string.edit_face_gallery_str), new RegisterGalleryItemListener(this));
        dialog.show();
    }
}

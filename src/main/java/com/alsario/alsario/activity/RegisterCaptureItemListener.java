/*
 * Camera item of the avatar menu. It starts photo capture and stores the Uri that ImagePicker
 * returns in the register activity's photoUri field.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.dialog.CustomAlertDialog;
import com.alsario.alsario.view.ImagePicker;

final class RegisterCaptureItemListener implements CustomAlertDialog.onSeparateItemClickListener {
    final RegisterAvatarClickListener parent;

    RegisterCaptureItemListener(RegisterAvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick() {
        parent.activity.photoUri = ImagePicker.capturePhoto(parent.activity);
    }
}

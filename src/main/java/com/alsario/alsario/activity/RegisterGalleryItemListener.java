/*
 * Gallery item of the avatar menu. It asks ImagePicker to pick from the gallery on the
 * RegisterActivity, passing null for both extra arguments and storing no result.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.dialog.CustomAlertDialog;
import com.alsario.alsario.view.ImagePicker;

final class RegisterGalleryItemListener implements CustomAlertDialog.onSeparateItemClickListener {
    final RegisterAvatarClickListener parent;

    RegisterGalleryItemListener(RegisterAvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick() {
        ImagePicker.pickFromGallery(parent.activity, null, null);
    }
}

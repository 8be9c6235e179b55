/*
 * Opens the gallery to pick an avatar. Devices whose manufacturer is exactly "Meizu" and whose SDK
 * is above 20 use the overload with request code 1003. All others use the overload with two null
 * arguments.
 */
package com.alsario.alsario.activity;

import android.os.Build;

import com.alsario.alsario.ui.dialog.CustomAlertDialog;
import com.alsario.alsario.view.ImagePicker;

final class GalleryItemListener
  implements CustomAlertDialog.onSeparateItemClickListener
{
  final AvatarPickClickListener parent;

  GalleryItemListener(AvatarPickClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onClick()
  {
    if ((Build.MANUFACTURER.equals("Meizu")) && (Build.VERSION.SDK_INT > 20))
      ImagePicker.pickFromGallery(this.parent.activity, 1003);
    else
      ImagePicker.pickFromGallery(this.parent.activity, null, null);
  }
}

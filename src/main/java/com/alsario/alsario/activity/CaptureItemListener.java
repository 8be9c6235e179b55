/*
 * Starts camera capture for the avatar and keeps the Uri returned by ImagePicker.capturePhoto in
 * the activity's cameraUri field.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.dialog.CustomAlertDialog;
import com.alsario.alsario.view.ImagePicker;

final class CaptureItemListener
  implements CustomAlertDialog.onSeparateItemClickListener
{
  final AvatarPickClickListener parent;

  CaptureItemListener(AvatarPickClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onClick()
  {
    this.parent.activity.cameraUri = ImagePicker.capturePhoto(this.parent.activity);
  }
}

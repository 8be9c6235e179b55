/*
 * Lets the user choose where a new avatar comes from, through a cancellable two-item dialog
 * offering camera capture or the gallery. Each item's listener receives this listener so it can
 * reach the activity.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

final class AvatarPickClickListener
  implements View.OnClickListener
{
  final PersonEditActivity activity;

  AvatarPickClickListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.addItem(this.activity.getString(R.string.edit_face_capture_str), new CaptureItemListener(this));
    dialog.addItem(this.activity.getString(R.string.edit_face_gallery_str), new GalleryItemListener(this));
    dialog.show();
  }
}

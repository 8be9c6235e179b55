package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

/**
 * Offers a choice between taking a photo and picking from the gallery for the avatar.
 */
final class AvatarPickClickListener
  implements View.OnClickListener
{
  final PersonEditActivity activity;

  AvatarPickClickListener(PersonEditActivity paramPersonEditActivity)
  {
    this.activity = paramPersonEditActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(this.activity);
    localCustomAlertDialog.setCancelable(true);
    localCustomAlertDialog.setCanceledOnTouchOutside(true);
    localCustomAlertDialog.addItem(this.activity.getString(R.string.edit_face_capture_str), new CaptureItemListener(this));
    localCustomAlertDialog.addItem(this.activity.getString(R.string.edit_face_gallery_str), new GalleryItemListener(this));
    localCustomAlertDialog.show();
  }
}

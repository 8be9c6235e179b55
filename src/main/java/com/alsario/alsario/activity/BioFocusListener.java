/*
 * Switches the bio field's icon between active and plain as the bio edit gains or loses focus. On
 * gaining focus it also saves the current text into the activity's originalText, which the other
 * field focus listeners overwrite as well.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;

final class BioFocusListener
  implements View.OnFocusChangeListener
{
  final PersonEditActivity activity;

  BioFocusListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.activity.originalText = this.activity.resumeEdit.getText().toString();
      if (!TextUtils.isEmpty(this.activity.originalText))
        this.activity.bioIcon.setImageResource(R.mipmap.field_bio_active);
      else
        this.activity.bioIcon.setImageResource(R.mipmap.field_bio);
    }
    else if (!TextUtils.isEmpty(this.activity.resumeEdit.getText()))
      this.activity.bioIcon.setImageResource(R.mipmap.field_bio_active);
    else
      this.activity.bioIcon.setImageResource(R.mipmap.field_bio);
  }
}

/*
 * Handles focus on the location edit the same way as the bio and birthday fields. Gaining focus
 * saves its text into the shared originalText. The location icon shows active for non-empty text
 * and plain for empty.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;

final class LocationFocusListener
  implements View.OnFocusChangeListener
{
  final PersonEditActivity activity;

  LocationFocusListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    // On losing focus the icon follows only the current text, not whether it differs from
    // originalText.
    if (hasFocus)
    {
      this.activity.originalText = this.activity.areaEdit.getText().toString();
      if (!TextUtils.isEmpty(this.activity.originalText))
        this.activity.locationIcon.setImageResource(R.mipmap.field_location_active);
      else
        this.activity.locationIcon.setImageResource(R.mipmap.field_location);
    }
    else if (!TextUtils.isEmpty(this.activity.areaEdit.getText()))
      this.activity.locationIcon.setImageResource(R.mipmap.field_location_active);
    else
      this.activity.locationIcon.setImageResource(R.mipmap.field_location);
  }
}

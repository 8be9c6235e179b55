/*
 * Mirrors the bio field's focus handling for the birthday text view. Gaining focus saves its text
 * into originalText. Either way, the birthday icon shows active when the text is non-empty and
 * plain when it is empty.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;

final class BirthdayFocusListener
  implements View.OnFocusChangeListener
{
  final PersonEditActivity activity;

  BirthdayFocusListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    // Both branches pick the icon from the field's text; only gaining focus records the text
    // first.
    if (hasFocus)
    {
      this.activity.originalText = this.activity.birthdayView.getText().toString();
      if (!TextUtils.isEmpty(this.activity.originalText))
        this.activity.birthdayIcon.setImageResource(R.mipmap.field_birthday_active);
      else
        this.activity.birthdayIcon.setImageResource(R.mipmap.field_birthday);
    }
    else if (!TextUtils.isEmpty(this.activity.birthdayView.getText()))
      this.activity.birthdayIcon.setImageResource(R.mipmap.field_birthday_active);
    else
      this.activity.birthdayIcon.setImageResource(R.mipmap.field_birthday);
  }
}

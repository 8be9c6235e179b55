/*
 * Checks the nickname when its field loses focus and keeps the name icon in step with the text.
 * Gaining focus records the text in originalText. On losing focus, a one-character name gets a
 * toast, and a longer, changed name goes to PassportManager for an availability check.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.ToastUtils;

final class NameFocusListener
  implements View.OnFocusChangeListener
{
  final PersonEditActivity activity;

  NameFocusListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.activity.originalText = this.activity.nameEdit.getText().toString();
      if (!TextUtils.isEmpty(this.activity.originalText))
        this.activity.nameIcon.setImageResource(R.mipmap.field_name_active);
      else
        this.activity.nameIcon.setImageResource(R.mipmap.field_name);
    }
    else if (!TextUtils.isEmpty(this.activity.nameEdit.getText()))
    {
      // Length 1 shows the too-short toast and still sets the active icon; length 2 and above
      // moves on.
      if (this.activity.nameEdit.getText().toString().length() <= 1)
      {
        ToastUtils.showCustomToast(this.activity, this.activity.getString(R.string.name_too_short_str));
      }
      else
      {
        // an unchanged name needs no availability check
        if ((!TextUtils.isEmpty(this.activity.originalText)) && (!TextUtils.isEmpty(this.activity.nameEdit.getText())) && (this.activity.originalText.equals(this.activity.nameEdit.getText().toString())))
          return;
        // The result arrives at the activity's uploadCallback under the tag "checkAvailable".
        PassportManager.getInstance().checkNameAvailable("checkAvailable", this.activity.nameEdit.getText().toString(), null, this.activity.uploadCallback);
      }
      // An unchanged name returns before this line, so its icon stays as it was set when focus was
      // gained.
      this.activity.nameIcon.setImageResource(R.mipmap.field_name_active);
    }
    else
    {
      this.activity.nameIcon.setImageResource(R.mipmap.field_name);
    }
  }
}

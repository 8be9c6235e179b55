/*
 * Keeps the gender radio buttons' text colours and userInfo.gender in step with whichever button
 * is checked.
 */
package com.alsario.alsario.activity;

import android.widget.RadioGroup;

import com.alsario.alsario.R;

final class GenderCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final PersonEditActivity activity;

  GenderCheckListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Reads the buttons' checked states rather than checkedId, and does nothing while maleButton
    // is null.
    if (this.activity.maleButton != null)
    {
      if (this.activity.maleButton.isChecked())
      {
        this.activity.maleButton.setTextColor(this.activity.getResources().getColor(R.color.color_black_363636));
        this.activity.femaleButton.setTextColor(this.activity.getResources().getColor(R.color.color_grey_999999));
        this.activity.userInfo.gender = "male";
      }
      else if (this.activity.femaleButton.isChecked())
      {
        this.activity.femaleButton.setTextColor(this.activity.getResources().getColor(R.color.color_black_363636));
        this.activity.maleButton.setTextColor(this.activity.getResources().getColor(R.color.color_grey_999999));
        this.activity.userInfo.gender = "female";
      }
    }
  }
}

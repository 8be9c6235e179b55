/*
 * Commits the date chosen in the birthday dialog. It formats the date, shows it in the birthday
 * field, stores it in userInfo.birthday and closes the dialog.
 */
package com.alsario.alsario.activity;

import android.view.View;
import android.widget.DatePicker;

import com.alsario.alsario.ui.dialog.EasyAlertDialog;

final class BirthdayConfirmListener
  implements View.OnClickListener
{
  final BirthdayPickerClickListener birthdayClick;
  final DatePicker picker;
  final EasyAlertDialog dialog;

  BirthdayConfirmListener(BirthdayPickerClickListener birthdayClick, DatePicker picker, EasyAlertDialog dialog)
  {
    this.birthdayClick = birthdayClick;
    this.picker = picker;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    // Briefly making the button focusable and focusing it takes focus from whichever field held
    // it, so that field's focus-change listener runs.
    v.setFocusableInTouchMode(true);
    v.requestFocus();
    v.setFocusableInTouchMode(false);
    BirthdayPickerClickListener listener = this.birthdayClick;
    // getMonth is zero-based, hence the +1, and there is no zero padding. Year 1990, month index
    // 0, day 5 gives "1990-1-5", the form BirthdayPickerClickListener splits on "-".
    StringBuilder dateBuilder = new StringBuilder().append(this.picker.getYear()).append("-").append(1 + this.picker.getMonth()).append("-").append(this.picker.getDayOfMonth());
    listener.activity.tempText = dateBuilder.toString();
    this.birthdayClick.activity.birthdayView.setText(this.birthdayClick.activity.tempText);
    this.birthdayClick.activity.userInfo.birthday = this.birthdayClick.activity.tempText;
    this.dialog.dismiss();
  }
}

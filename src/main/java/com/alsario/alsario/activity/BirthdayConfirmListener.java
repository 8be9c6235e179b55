package com.alsario.alsario.activity;

import android.view.View;
import android.widget.DatePicker;

import com.alsario.alsario.ui.dialog.EasyAlertDialog;

/**
 * Writes the chosen date as year-month-day and closes the dialog.
 */
final class BirthdayConfirmListener
  implements View.OnClickListener
{
  final BirthdayPickerClickListener birthdayClick;
  final DatePicker picker;
  final EasyAlertDialog dialog;

  BirthdayConfirmListener(BirthdayPickerClickListener paramBirthdayPickerClickListener, DatePicker paramDatePicker, EasyAlertDialog paramEasyAlertDialog)
  {
    this.birthdayClick = paramBirthdayPickerClickListener;
    this.picker = paramDatePicker;
    this.dialog = paramEasyAlertDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Briefly making the button focusable lets it take focus away from the picker. This should
    // commit any value typed into a picker field before it is read.
    paramView.setFocusableInTouchMode(true);
    paramView.requestFocus();
    paramView.setFocusableInTouchMode(false);
    BirthdayPickerClickListener localBirthdayPickerClickListener = this.birthdayClick;
    // The 0-based picker month is stored 1-based. June (5) becomes "6".
    StringBuilder localStringBuilder = new StringBuilder().append(this.picker.getYear()).append("-").append(1 + this.picker.getMonth()).append("-").append(this.picker.getDayOfMonth());
    localBirthdayPickerClickListener.activity.tempText = localStringBuilder.toString();
    this.birthdayClick.activity.birthdayView.setText(this.birthdayClick.activity.tempText);
    this.birthdayClick.activity.userInfo.birthday = this.birthdayClick.activity.tempText;
    this.dialog.dismiss();
  }
}

package com.alsario.alsario.activity;

import android.widget.DatePicker;

/**
 * Holds today's year, month and day so the picker cannot move past today.
 */
final class BirthdayDateChangedListener
  implements DatePicker.OnDateChangedListener
{
  final BirthdayPickerClickListener birthdayClick;
  final int year;
  final int month;
  final int day;

  BirthdayDateChangedListener(BirthdayPickerClickListener paramBirthdayPickerClickListener, int paramInt1, int paramInt2, int paramInt3)
  {
    this.birthdayClick = paramBirthdayPickerClickListener;
    this.year = paramInt1;
    this.month = paramInt2;
    this.day = paramInt3;
  }

  @Override
  public final void onDateChanged(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // a date after today is reset to today
    boolean afterToday = !((paramDatePicker.getYear() <= this.year)
        && ((paramDatePicker.getYear() != this.year) || (paramDatePicker.getMonth() <= this.month))
        && ((paramDatePicker.getYear() != this.year) || (paramDatePicker.getMonth() != this.month) || (paramDatePicker.getDayOfMonth() <= this.day)));
    if (afterToday)
      paramDatePicker.init(this.year, this.month, this.day, this);
  }
}

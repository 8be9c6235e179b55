package com.alsario.alsario.activity;

import android.widget.DatePicker;

/**
 * Keeps the birthday picker from moving past today. The fields hold today's year, zero-based month
 * and day, captured when the dialog opened.
 */
final class BirthdayDateChangedListener
  implements DatePicker.OnDateChangedListener
{
  final BirthdayPickerClickListener birthdayClick;
  final int year;
  final int month;
  final int day;

  BirthdayDateChangedListener(BirthdayPickerClickListener birthdayClick, int year, int month, int day)
  {
    this.birthdayClick = birthdayClick;
    this.year = year;
    this.month = month;
    this.day = day;
  }

  @Override
  public final void onDateChanged(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth)
  {
    // a date after today is reset to today
    boolean afterToday = !((view.getYear() <= this.year)
        && ((view.getYear() != this.year) || (view.getMonth() <= this.month))
        && ((view.getYear() != this.year) || (view.getMonth() != this.month) || (view.getDayOfMonth() <= this.day)));
    // Suppose today is month index 5, day 10 of the stored year. Picking day 11 of that month
    // resets the picker, while day 30 of month index 4 stays. Re-initialising with this listener
    // keeps later changes clamped too.
    if (afterToday)
      view.init(this.year, this.month, this.day, this);
  }
}

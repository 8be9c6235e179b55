/*
 * Opens a dialog with a date picker seeded from the birthday field's text, clamped against today
 * and confirmed through BirthdayConfirmListener. The picker starts at the field's date when that
 * text parses as year-month-day. Otherwise it starts at the current month and day of 1990.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.EasyAlertDialog;

import java.util.Calendar;

final class BirthdayPickerClickListener
  implements View.OnClickListener
{
  final PersonEditActivity activity;

  BirthdayPickerClickListener(PersonEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.personal_birthday_comfirm_dialog, null);
    DatePicker picker = (DatePicker)dialogView.findViewById(R.id.birthday_dp);
    // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
    int currentYear = Calendar.getInstance().get(1);
    int currentMonth = Calendar.getInstance().get(2);
    int currentDay = Calendar.getInstance().get(5);
    int year = 1990;
    int month = currentMonth;
    int day = currentDay;
    String[] dateParts;
    // Only text that splits into exactly three parts is parsed: "1995-7-3" gives year 1995, month
    // index 6, day 3.
    if ((!TextUtils.isEmpty(this.activity.birthdayView.getText())) && ((dateParts = this.activity.birthdayView.getText().toString().split("-")).length == 3))
    {
      try
      {
        year = Integer.valueOf(dateParts[0]);
        month = Integer.valueOf(dateParts[1]).intValue() - 1;
        try
        {
          day = Integer.valueOf(dateParts[2]);
        }
        catch (NumberFormatException e)
        {
          day = currentDay;
        }
      }
      catch (NumberFormatException e)
      {
        // If the year or month fails to parse, month and day fall back to today's. A bad year
        // leaves 1990, while a bad month keeps the parsed year.
        month = currentMonth;
        day = currentDay;
      }
    }
    picker.init(year, month, day, new BirthdayDateChangedListener(this, currentYear, currentMonth, currentDay));
    EasyAlertDialog dialog = new EasyAlertDialog(this.activity, dialogView);
    dialog.setTitle(this.activity.getString(R.string.set_birthday_title));
    BirthdayConfirmListener confirmListener = new BirthdayConfirmListener(this, picker, dialog);
    dialog.addPositiveButton(this.activity.getString(R.string.edit_name_ok), confirmListener);
    // The dialog is not shown while the activity is finishing.
    if (!this.activity.isFinishing())
      dialog.show();
  }
}

/*
 * Opens a date picker for the birthday field that starts on today's date, with the latest
 * selectable day set to thirteen years before today. The dialog is stored on the activity, and the
 * chosen date comes back through BirthdaySetListener. Both dialog buttons are tinted with the
 * app's primary colour after it is shown.
 */
package com.example.hmo.bns;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import ma.safe.bnflash.R;

class Profile_Details_Activity$BirthdayClickListener implements View.OnClickListener {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$BirthdayClickListener(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      Calendar c = Calendar.getInstance();
      // The Calendar constants 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR; the month stays
      // zero-based, as DatePickerDialog expects.
      int mDay = c.get(5);
      int mMonth = c.get(2);
      int mYear = c.get(1);
      this.activity.datePickerDialog = new DatePickerDialog(this.activity.getActivity(), new Profile_Details_Activity$BirthdayClickListener$BirthdaySetListener(this), mYear, mMonth, mDay);
      ((View)this.activity.datePickerDialog.getDatePicker().getTouchables().get(0)).performClick();
      Calendar maxDate = Calendar.getInstance();
      // Field 1 is YEAR, so this moves today back 13 years, and setMaxDate then blocks any later
      // day.
      maxDate.add(1, -13);
      long maxdatemilliseconds = maxDate.getTimeInMillis();
      this.activity.datePickerDialog.getDatePicker().setMaxDate(maxdatemilliseconds);
      this.activity.datePickerDialog.show();

      // The tint comes after show() because the dialog's buttons are created when it is shown.
      // Here -2 is the negative button and -1 the positive one, and any exception while tinting
      // leaves the default colours.
      try {
         this.activity.datePickerDialog.getButton(-2).setTextColor(this.activity.getActivity().getResources().getColor(R.color.colorPrimary));
         this.activity.datePickerDialog.getButton(-1).setTextColor(this.activity.getActivity().getResources().getColor(R.color.colorPrimary));
      } catch (Exception e) {
      }

   }
}

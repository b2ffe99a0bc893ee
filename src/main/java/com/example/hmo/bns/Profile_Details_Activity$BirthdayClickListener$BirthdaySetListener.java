/*
 * Receives the date chosen in the birthday picker, writes it into the activity's birthday field as
 * day/month/year, and then clears that field's focus.
 */
package com.example.hmo.bns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class Profile_Details_Activity$BirthdayClickListener$BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
   final Profile_Details_Activity$BirthdayClickListener owner;

   Profile_Details_Activity$BirthdayClickListener$BirthdaySetListener(Profile_Details_Activity$BirthdayClickListener owner) {
      this.owner = owner;
   }

   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      // DatePicker months are zero-based, so one is added: month 2 with day 5 gives "5/3/"
      // followed by the year.
      this.owner.activity.birthday.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
      this.owner.activity.birthday.clearFocus();
   }
}

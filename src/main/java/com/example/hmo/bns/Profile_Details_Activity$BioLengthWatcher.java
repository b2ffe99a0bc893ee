/*
 * Keeps a live character counter for the bio field. After each edit, the countbio label shows the
 * current length out of 100, in red once the text is longer than 100 characters and in grey
 * otherwise. The other two TextWatcher callbacks are left empty because only the finished text is
 * needed.
 */
package com.example.hmo.bns;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class Profile_Details_Activity$BioLengthWatcher implements TextWatcher {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$BioLengthWatcher(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void afterTextChanged(Editable s) {
      this.activity.countbio.setText(s.toString().length() + "/100");
      // Exactly 100 characters still counts as within the limit, so "100/100" stays grey and
      // "101/100" turns red.
      if (s.toString().length() > 100) {
         this.activity.countbio.setTextColor(Color.parseColor("#ff0000"));
      } else {
         this.activity.countbio.setTextColor(Color.parseColor("#cccccc"));
      }

   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}

/*
 * Passes a tap on the primary colour control to the activity's openColorPicker, the same action
 * the primary swatch uses.
 */
package com.example.hmo.bns;

import android.view.View;

class Profile_Details_Activity$PrimaryColorClickListener implements View.OnClickListener {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$PrimaryColorClickListener(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.openColorPicker();
   }
}

/*
 * Handles a tap on the profile details back control by passing it to the activity's onBackPressed,
 * so it acts like the system back key.
 */
package com.example.hmo.bns;

import android.view.View;

class Profile_Details_Activity$BackClickListener implements View.OnClickListener {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$BackClickListener(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.onBackPressed();
   }
}

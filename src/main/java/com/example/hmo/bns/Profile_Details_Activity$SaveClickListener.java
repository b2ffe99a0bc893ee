/*
 * When save is tapped, starts a new updateUser task for the activity. Any exception while creating
 * or starting the task is swallowed, and the tap then does nothing.
 */
package com.example.hmo.bns;

import android.view.View;

class Profile_Details_Activity$SaveClickListener implements View.OnClickListener {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$SaveClickListener(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      try {
         (new Profile_Details_Activity$updateUser(this.activity)).execute();
      } catch (Exception e) {
      }

   }
}

/*
 * When the change-photo control is tapped, builds a new pop_choose_photo dialog and shows it
 * through the activity's fragment manager with an empty tag.
 */
package com.example.hmo.bns;

import android.view.View;

import com.example.hmo.bns.pops.pop_choose_photo;

class Profile_Details_Activity$ChangePhotoClickListener implements View.OnClickListener {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$ChangePhotoClickListener(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      pop_choose_photo c = new pop_choose_photo();
      c.show(this.activity.getFragmentManager(), "");
   }
}

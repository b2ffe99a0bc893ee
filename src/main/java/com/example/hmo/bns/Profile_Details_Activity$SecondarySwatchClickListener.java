/*
 * Passes a tap on the secondary colour swatch to openColorPickerSecondary, so it shares the picker
 * with the secondary colour control.
 */
package com.example.hmo.bns;

import android.view.View;

class Profile_Details_Activity$SecondarySwatchClickListener implements View.OnClickListener {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$SecondarySwatchClickListener(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.openColorPickerSecondary();
   }
}

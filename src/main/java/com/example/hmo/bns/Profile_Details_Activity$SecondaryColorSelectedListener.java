/*
 * Receives a colour picked for the secondary slot and records it on the activity three ways: as
 * hex text in secondarycolor, as the background of the display_secondarycolor preview, and in
 * str_secondary_color.
 */
package com.example.hmo.bns;

import app.util.Helpers;

import com.example.hmo.bns.pops.ColorPickerDialog;

class Profile_Details_Activity$SecondaryColorSelectedListener implements ColorPickerDialog.OnColorSelectedListener {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$SecondaryColorSelectedListener(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void onColorSelected(int color) {
      // The alpha digits are cut from the hex form, so 0xFF00AA55 gives "ff00aa55" and then
      // "00aa55", which follows the "#".
      String hexColor = Helpers.startBuilder("#").append(Integer.toHexString(color).substring(2)).toString();
      this.activity.secondarycolor.setText(hexColor);
      this.activity.display_secondarycolor.setBackgroundColor(color);
      this.activity.str_secondary_color = hexColor;
   }
}

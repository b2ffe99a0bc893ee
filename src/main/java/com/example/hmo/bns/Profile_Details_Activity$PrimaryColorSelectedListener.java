/*
 * Receives a colour picked for the primary slot and records it on the activity three ways: as hex
 * text in primarycolor, as the background of the display_primarycolor preview, and in
 * str_primary_color.
 */
package com.example.hmo.bns;

import app.util.Helpers;

import com.example.hmo.bns.pops.ColorPickerDialog;

class Profile_Details_Activity$PrimaryColorSelectedListener implements ColorPickerDialog.OnColorSelectedListener {
   final Profile_Details_Activity activity;

   Profile_Details_Activity$PrimaryColorSelectedListener(Profile_Details_Activity activity) {
      this.activity = activity;
   }

   public void onColorSelected(int color) {
      // toHexString gives eight digits for an opaque colour and substring(2) drops the two alpha
      // digits, so 0xFF3366CC gives "ff3366cc" and then "3366cc", which is appended after "#".
      String hexColor = Helpers.startBuilder("#").append(Integer.toHexString(color).substring(2)).toString();
      this.activity.primarycolor.setText(hexColor);
      this.activity.display_primarycolor.setBackgroundColor(color);
      this.activity.str_primary_color = hexColor;
   }
}

/*
 * Back button listener that does exactly what the system back press does on the preferences
 * screen.
 */
package com.example.hmo.bns;

import android.view.View;

class TabPreferencesActvity$BackClickListener implements View.OnClickListener {
    final TabPreferencesActvity activity;

    TabPreferencesActvity$BackClickListener(TabPreferencesActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

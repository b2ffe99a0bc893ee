package com.example.hmo.bns;

import android.view.View;

class TabPreferencesActvity$1 implements View.OnClickListener {
    final TabPreferencesActvity activity;

    TabPreferencesActvity$1(TabPreferencesActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

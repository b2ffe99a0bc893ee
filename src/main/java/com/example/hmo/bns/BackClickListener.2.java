package com.example.hmo.bns;

import android.view.View;

/**
 * This tap handler goes through the activity's back handling, the same path as the system back
 * action.
 */
class BackClickListener implements View.OnClickListener {
    BackClickListener(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }

    private final NewsVideoActivity activity;
}

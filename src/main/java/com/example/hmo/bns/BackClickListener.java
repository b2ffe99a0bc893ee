/*
 * Handles a back-button tap by running the activity's back behaviour, then, only for the messages
 * screen, replaces the default transition with the slide-out animations.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.view.View;

import ma.safe.bnflash.R;

class BackClickListener implements View.OnClickListener {
    final Activity activity;
    private final boolean slideOut;

    BackClickListener(MessagesACtivity a){
        activity = a;
        slideOut = true;
    }

    BackClickListener(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
        slideOut = false;
    }


    @Override
    public void onClick(View view) {
        activity.onBackPressed();
        // The video screen keeps the platform's default exit transition.
        if (!slideOut) return;
        activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
    }
}

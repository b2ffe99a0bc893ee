/*
 * Passes a click on its view to the topics activity's back-press handling, just like the system
 * back key.
 */
package com.example.hmo.bns;

import android.view.View;

class TopicsActivity$BackClickListener implements View.OnClickListener {
    final TopicsActivity activity;

    TopicsActivity$BackClickListener(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

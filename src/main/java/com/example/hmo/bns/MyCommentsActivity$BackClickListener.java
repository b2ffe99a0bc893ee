/*
 * Click listener that calls onBackPressed on the comments activity it was given.
 */
package com.example.hmo.bns;

import android.view.View;

class MyCommentsActivity$BackClickListener implements View.OnClickListener {
    final MyCommentsActivity activity;

    MyCommentsActivity$BackClickListener(MyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

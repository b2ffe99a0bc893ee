package com.example.hmo.bns;

import android.view.View;

/**
 * Back button handler.
 */
class MyCommentsActivity$1 implements View.OnClickListener {
    final MyCommentsActivity activity;

    MyCommentsActivity$1(MyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

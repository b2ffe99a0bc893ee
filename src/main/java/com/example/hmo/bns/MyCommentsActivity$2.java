package com.example.hmo.bns;

import android.view.View;

/**
 * Try-again handler; restarts loading from an empty list.
 */
class MyCommentsActivity$2 implements View.OnClickListener {
    final MyCommentsActivity activity;

    MyCommentsActivity$2(MyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshAll();
    }
}

package com.example.hmo.bns;

import android.view.View;

/**
 * Back button handler.
 */
class MyPostsActivity$1 implements View.OnClickListener {
    final MyPostsActivity activity;

    MyPostsActivity$1(MyPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

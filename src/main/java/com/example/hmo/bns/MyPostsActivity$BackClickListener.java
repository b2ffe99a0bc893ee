/*
 * Click listener that calls onBackPressed on the posts activity it was given.
 */
package com.example.hmo.bns;

import android.view.View;

class MyPostsActivity$BackClickListener implements View.OnClickListener {
    final MyPostsActivity activity;

    MyPostsActivity$BackClickListener(MyPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

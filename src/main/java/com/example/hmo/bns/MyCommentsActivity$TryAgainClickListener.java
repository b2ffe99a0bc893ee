/*
 * Click listener that reloads the comments screen by calling its refreshAll on each click.
 */
package com.example.hmo.bns;

import android.view.View;

class MyCommentsActivity$TryAgainClickListener implements View.OnClickListener {
    final MyCommentsActivity activity;

    MyCommentsActivity$TryAgainClickListener(MyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshAll();
    }
}

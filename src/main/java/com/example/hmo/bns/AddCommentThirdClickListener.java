/*
 * Passes each click on its view on to NewsVideoActivity.displaypopaddcomment, ignoring the view
 * argument.
 */
package com.example.hmo.bns;

import android.view.View;

class AddCommentThirdClickListener implements View.OnClickListener {
    AddCommentThirdClickListener(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
    }

    public void onClick(View view) {
        activity.displaypopaddcomment();
    }

    private final NewsVideoActivity activity;
}

/*
 * On any click, attaches the activity's closeAnimation to respectUsersBlock; setAnimation neither
 * starts it nor changes visibility.
 */
package com.example.hmo.bns;

import android.view.View;

class AnimationClickListener implements View.OnClickListener {
    AnimationClickListener(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
    }

    public void onClick(View view) {
        activity.respectUsersBlock.setAnimation(activity.closeAnimation);
    }

    private final NewsVideoActivity activity;
}

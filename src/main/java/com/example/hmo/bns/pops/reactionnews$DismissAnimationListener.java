/*
 * Ties dismissal to an animation. The fragment is dismissed only when the animation ends, so the
 * animation plays fully first. Start and repeat events do nothing.
 */
package com.example.hmo.bns.pops;

import android.view.animation.Animation;

class reactionnews$DismissAnimationListener implements Animation.AnimationListener {
    final reactionnews fragment;

    reactionnews$DismissAnimationListener(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

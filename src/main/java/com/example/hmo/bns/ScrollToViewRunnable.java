/*
 * Animates the scroll view's scrollY to the target view's top over 1500 ms. The top is read when
 * this runs, not when it is built, so it reflects the layout at that moment.
 */
package com.example.hmo.bns;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.widget.NestedScrollView;

class ScrollToViewRunnable implements Runnable {
    ScrollToViewRunnable(NewsVideoActivity newsVideoActivity, NestedScrollView nestedScrollView, View view) {
        scrollView = nestedScrollView;
        target = view;
    }

    public void run() {
        ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{target.getTop()}).setDuration(1500).start();
    }

    private final View target;
    private final NestedScrollView scrollView;
}

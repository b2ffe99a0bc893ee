/*
 * Scrolls a NestedScrollView to a given view. When run, an ObjectAnimator moves scrollY to the
 * target's top over 1500 ms. The target's top is read at run time, so it uses the layout as it
 * stands then.
 */
package com.example.hmo.bns;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.widget.NestedScrollView;

class ReadPostActivity$ScrollToViewRunnable implements Runnable
{
    final NestedScrollView scrollView;
    final View target;
    
    ReadPostActivity$ScrollToViewRunnable(ReadPostActivity activity, NestedScrollView scrollView, View target)
    {
        this.scrollView = scrollView;
        this.target = target;
    }
    
    public void run()
    {
        ObjectAnimator.ofInt(this.scrollView, "scrollY", new int[] {this.target.getTop()}).setDuration(1500L).start();
    }
}

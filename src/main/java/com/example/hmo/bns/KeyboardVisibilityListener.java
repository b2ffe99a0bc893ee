/*
 * Detects the soft keyboard opening or closing on each global layout of rootLayout. It compares
 * the visible display frame with the root view height and updates the activity's keyboardHidden
 * flag. Each state change is handled once, because a branch acts only when keyboardHidden differs
 * from the detected state. Closing also calls keyboardClosed.
 */
package com.example.hmo.bns;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardVisibilityListener(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
    }

    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.rootLayout.getWindowVisibleDisplayFrame(rect);
        int height = activity.rootLayout.getRootView().getHeight();
        // Height hidden below the visible frame; e.g. a 2000 px root with a frame bottom of 1200
        // gives 800, above the 300 px threshold, so it counts as open.
        double keypadHeight = (double) (height - rect.bottom);
        double screenHeight = (double) height;
        Double.isNaN(screenHeight);
        boolean wasHidden = activity.keyboardHidden;
        // keyboard counts as open when it covers more than 15% of the screen
        if (keypadHeight > screenHeight * 0.15d) {
            if (wasHidden) {
                activity.respectUsersBlock.setVisibility(View.GONE);
                activity.overlayBlock.setVisibility(View.GONE);
                activity.respectUsersBlock.setAnimation(activity.openAnimation);
                activity.keyboardHidden = Boolean.FALSE;
            }
        } else if (!wasHidden) {
            activity.respectUsersBlock.setVisibility(View.GONE);
            activity.respectUsersBlock.setAnimation(activity.closeAnimation);
            activity.overlayBlock.setVisibility(View.GONE);
            activity.keyboardHidden = Boolean.TRUE;
            activity.keyboardClosed();
        }
    }

    private final NewsVideoActivity activity;
}

package com.example.hmo.bns.tools;

import android.view.View;

/**
 * Shows or hides a group of views together, as the collapsing toolbars of the topic and source
 * screens do.
 */
public class ViewUtils {

    public static void show(View... views) {
        for (View view : views) {
            // A null entry throws; an empty call does nothing.
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View... views) {
        for (View view : views) {
            // GONE also frees the views' layout space, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }
}

/*
 * Receives app bar scroll offsets, keeps no reference to the activity and changes no state.
 */
package com.example.hmo.bns;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    AppBarOffsetListener(NewsVideoActivity newsVideoActivity) {
    }

    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Math.abs(i);
        appBarLayout.getTotalScrollRange();
    }
}

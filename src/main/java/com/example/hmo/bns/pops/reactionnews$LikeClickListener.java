/*
 * Handles the like button: it passes reaction code 1 and the like view to the fragment's
 * reactionClick.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class reactionnews$LikeClickListener implements View.OnClickListener {
    final reactionnews fragment;

    reactionnews$LikeClickListener(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reactionClick(1, this.fragment.like);
    }
}

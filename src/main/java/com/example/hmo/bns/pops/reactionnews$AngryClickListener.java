/*
 * Handles the angry button: it passes reaction code 5 and the angry view to the fragment's
 * reactionClick.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class reactionnews$AngryClickListener implements View.OnClickListener {
    final reactionnews fragment;

    reactionnews$AngryClickListener(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reactionClick(5, this.fragment.angry);
    }
}

/*
 * Handles the sad button: it passes reaction code 4 and the sad view to the fragment's
 * reactionClick.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class reactionnews$SadClickListener implements View.OnClickListener {
    final reactionnews fragment;

    reactionnews$SadClickListener(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reactionClick(4, this.fragment.sad);
    }
}

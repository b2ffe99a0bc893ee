/*
 * Handles the haha button: it passes reaction code 2 and the haha view to the fragment's
 * reactionClick.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class reactionnews$HahaClickListener implements View.OnClickListener {
    final reactionnews fragment;

    reactionnews$HahaClickListener(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reactionClick(2, this.fragment.haha);
    }
}

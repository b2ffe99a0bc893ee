/*
 * Does the same as the like listener: it passes code 1 with the like view, so both buttons record
 * the same reaction.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class reactionnews$LikeNewsClickListener implements View.OnClickListener {
    final reactionnews fragment;

    reactionnews$LikeNewsClickListener(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reactionClick(1, this.fragment.like);
    }
}

package com.example.hmo.bns.pops;

import android.view.View;

/**
 * Click on the angry emoji sends code 5 and animates it.
 */
class reactionnews$7 implements View.OnClickListener {
    final reactionnews fragment;

    reactionnews$7(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reactionClick(5, this.fragment.angry);
    }
}

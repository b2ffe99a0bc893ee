package com.example.hmo.bns.pops;

import android.view.View;

/**
 * Click on the like emoji sends code 1 and animates it.
 */
class reactionnews$2 implements View.OnClickListener {
    final reactionnews fragment;

    reactionnews$2(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reactionClick(1, this.fragment.like);
    }
}

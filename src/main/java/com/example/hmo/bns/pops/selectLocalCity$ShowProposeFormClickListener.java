/*
 * Shows the city proposal form. It hides proposer (8 is View.GONE) and reveals blockproposer (0 is
 * View.VISIBLE); the cancel listener reverses both.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class selectLocalCity$ShowProposeFormClickListener implements View.OnClickListener {
    final selectLocalCity fragment;

    selectLocalCity$ShowProposeFormClickListener(selectLocalCity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.proposer.setVisibility(8);
        this.fragment.blockproposer.setVisibility(0);
    }
}

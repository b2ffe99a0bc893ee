/*
 * Closes the city proposal form. It shows proposer (0 is View.VISIBLE) and hides blockproposer (8
 * is View.GONE), undoing the show-form listener.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class selectLocalCity$CancelProposeClickListener implements View.OnClickListener {
    final selectLocalCity fragment;

    selectLocalCity$CancelProposeClickListener(selectLocalCity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.proposer.setVisibility(0);
        this.fragment.blockproposer.setVisibility(8);
    }
}

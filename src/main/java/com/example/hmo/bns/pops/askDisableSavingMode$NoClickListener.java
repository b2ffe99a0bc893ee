/*
 * Click handler for askDisableSavingMode that only dismisses the dialog, changing no setting,
 * unlike the Ok and Never handlers.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class askDisableSavingMode$NoClickListener implements View.OnClickListener {
    final askDisableSavingMode fragment;

    askDisableSavingMode$NoClickListener(askDisableSavingMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}

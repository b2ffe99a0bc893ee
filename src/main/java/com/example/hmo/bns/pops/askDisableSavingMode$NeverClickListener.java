/*
 * Click handler for askDisableSavingMode that passes the host activity to
 * Tools.neverAskDisallowSavingMode and then dismisses the dialog, so the call completes before it
 * closes.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import com.example.hmo.bns.tools.Tools;

class askDisableSavingMode$NeverClickListener implements View.OnClickListener {
    final askDisableSavingMode fragment;

    askDisableSavingMode$NeverClickListener(askDisableSavingMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tools.neverAskDisallowSavingMode(this.fragment.getActivity());
        this.fragment.dismiss();
    }
}

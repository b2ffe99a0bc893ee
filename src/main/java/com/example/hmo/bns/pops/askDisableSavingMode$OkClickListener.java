/*
 * Click handler for askDisableSavingMode that sets setting 19 inactive, where askDataMobile's Ok
 * handler sets its own setting active, and then dismisses the dialog.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import com.example.hmo.bns.models.Setting;

class askDisableSavingMode$OkClickListener implements View.OnClickListener {
    final askDisableSavingMode fragment;

    askDisableSavingMode$OkClickListener(askDisableSavingMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Setting.getSetting(19).updateActive(false, this.fragment.getActivity());
        this.fragment.dismiss();
    }
}

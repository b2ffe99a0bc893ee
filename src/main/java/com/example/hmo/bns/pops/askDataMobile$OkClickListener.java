/*
 * Click handler for askDataMobile that marks setting 17 active for the host activity, then
 * dismisses the dialog; the setting change comes before the dismissal.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import com.example.hmo.bns.models.Setting;

class askDataMobile$OkClickListener implements View.OnClickListener {
    final askDataMobile fragment;

    askDataMobile$OkClickListener(askDataMobile fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Setting.getSetting(17).updateActive(true, this.fragment.getActivity());
        this.fragment.dismiss();
    }
}

/*
 * Click handler for askDataMobile that hands the host activity to Tools.neverAskMobileDataUse and
 * only then dismisses the dialog.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import com.example.hmo.bns.tools.Tools;

class askDataMobile$NeverClickListener implements View.OnClickListener {
    final askDataMobile fragment;

    askDataMobile$NeverClickListener(askDataMobile fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tools.neverAskMobileDataUse(this.fragment.getActivity());
        this.fragment.dismiss();
    }
}

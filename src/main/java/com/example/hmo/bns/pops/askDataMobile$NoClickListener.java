/*
 * Click handler for askDataMobile that only dismisses the dialog; no setting or preference is
 * touched.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class askDataMobile$NoClickListener implements View.OnClickListener {
    final askDataMobile fragment;

    askDataMobile$NoClickListener(askDataMobile fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}

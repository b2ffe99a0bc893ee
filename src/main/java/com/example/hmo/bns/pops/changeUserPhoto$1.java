package com.example.hmo.bns.pops;

import android.view.View;

/**
 * Back button handler: closes the dialog.
 */
class changeUserPhoto$1 implements View.OnClickListener {
    final changeUserPhoto fragment;

    changeUserPhoto$1(changeUserPhoto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}

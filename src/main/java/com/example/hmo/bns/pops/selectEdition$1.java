package com.example.hmo.bns.pops;

import android.view.View;

/**
 * Closes the edition picker, the same as the back button.
 */
class selectEdition$1 implements View.OnClickListener {
    final selectEdition fragment;

    selectEdition$1(selectEdition fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}

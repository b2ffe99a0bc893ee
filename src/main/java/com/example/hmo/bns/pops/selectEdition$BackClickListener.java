/*
 * Handles the back button of the edition picker. It only dismisses the fragment.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class selectEdition$BackClickListener implements View.OnClickListener {
    final selectEdition fragment;

    selectEdition$BackClickListener(selectEdition fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}

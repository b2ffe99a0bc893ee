/*
 * Handles the back button of the local-city picker. It only dismisses the fragment.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class selectLocalCity$BackClickListener implements View.OnClickListener {
    final selectLocalCity fragment;

    selectLocalCity$BackClickListener(selectLocalCity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}

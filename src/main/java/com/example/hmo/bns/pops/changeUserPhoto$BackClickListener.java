/*
 * Click handler that closes the changeUserPhoto dialog through the fragment it was built with;
 * nothing else is changed.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class changeUserPhoto$BackClickListener implements View.OnClickListener {
    final changeUserPhoto fragment;

    changeUserPhoto$BackClickListener(changeUserPhoto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}

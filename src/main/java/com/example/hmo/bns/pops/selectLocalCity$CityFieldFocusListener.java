/*
 * Hides the keyboard when the city field loses focus. Gaining focus does nothing here.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class selectLocalCity$CityFieldFocusListener implements View.OnFocusChangeListener {
    final selectLocalCity fragment;

    selectLocalCity$CityFieldFocusListener(selectLocalCity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.fragment.hideKeyBoard(v);
        }

    }
}

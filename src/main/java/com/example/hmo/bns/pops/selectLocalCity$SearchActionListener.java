/*
 * Consumes the keyboard's search action (3 is EditorInfo.IME_ACTION_SEARCH) by returning true.
 * Other actions return false and keep their default handling.
 */
package com.example.hmo.bns.pops;

import android.view.KeyEvent;
import android.widget.TextView;

class selectLocalCity$SearchActionListener implements TextView.OnEditorActionListener {
    selectLocalCity$SearchActionListener(selectLocalCity fragment) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return actionId == 3;
    }
}

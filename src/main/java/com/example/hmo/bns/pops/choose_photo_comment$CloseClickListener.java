/*
 * Click handler that keeps only the Dialog it is given and dismisses it directly; any exception
 * from dismiss is swallowed.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.view.View;

class choose_photo_comment$CloseClickListener implements View.OnClickListener {
    final Dialog dialog;

    choose_photo_comment$CloseClickListener(choose_photo_comment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}

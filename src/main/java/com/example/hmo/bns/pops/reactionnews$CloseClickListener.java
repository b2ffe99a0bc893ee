/*
 * Handles the close button. It dismisses the Dialog given to its constructor, not the fragment
 * itself.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.view.View;

class reactionnews$CloseClickListener implements View.OnClickListener {
    final Dialog dialog;

    reactionnews$CloseClickListener(reactionnews fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

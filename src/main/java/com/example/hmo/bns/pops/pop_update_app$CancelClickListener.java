/*
 * Handles the cancel button of the update prompt. It records the click through
 * Tools.putclickupdate, then dismisses the given dialog. Errors are swallowed, so if recording
 * fails the dialog stays open.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.view.View;

import com.example.hmo.bns.tools.Tools;

class pop_update_app$CancelClickListener implements View.OnClickListener {
    final pop_update_app fragment;
    final android.app.Dialog dialog;

    pop_update_app$CancelClickListener(pop_update_app fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Tools.putclickupdate(fragment.getActivity());
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}

/*
 * Handles the update button. It opens the store through GoToGooglePlay, records the click, then
 * dismisses the dialog. All three steps share one try, so if opening the store throws, the click
 * is not recorded and the dialog stays open.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.view.View;

import com.example.hmo.bns.tools.Tools;

class pop_update_app$UpdateClickListener implements View.OnClickListener {
    final pop_update_app fragment;
    final android.app.Dialog dialog;

    pop_update_app$UpdateClickListener(pop_update_app fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.GoToGooglePlay();
            Tools.putclickupdate(fragment.getActivity());
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}

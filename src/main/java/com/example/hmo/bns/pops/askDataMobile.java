/*
 * Dialog fragment that asks the user about mobile data. It is built from pop_ask_data_mobile with
 * OK, No and Never buttons, and each button gets its own listener holding this fragment.
 * getInstance hands out one cached instance.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.WindowManager;

import app.util.Helpers;

import ma.safe.bnflash.R;

public class askDataMobile extends DialogFragment {
    /**
     * Shared by all callers: it is created on the first getInstance call and returned from then
     * on.
     */
    private static DialogFragment dialogFragment;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new askDataMobile();
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, wlp);
        wlp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, wlp, 1, 1024, 1024);

        // The helper's return value is used as the OK button view, so it must resolve R.id.okBtn
        // inside the layout set in the same chained call.
        Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_ask_data_mobile, -1, -2), dialog, 81, R.id.okBtn).setOnClickListener(new askDataMobile$OkClickListener(this));
        dialog.findViewById(R.id.noBtn).setOnClickListener(new askDataMobile$NoClickListener(this));
        dialog.findViewById(R.id.neverBtn).setOnClickListener(new askDataMobile$NeverClickListener(this));
        return dialog;
    }
}

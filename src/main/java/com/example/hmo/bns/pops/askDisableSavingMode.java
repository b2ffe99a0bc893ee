/*
 * Dialog fragment that asks whether to disable saving mode. It is laid out from
 * pop_ask_disable_saving_mode with OK, No and Never buttons, each wired to a listener that
 * receives this fragment.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.WindowManager;

import app.util.Helpers;

import ma.safe.bnflash.R;

public class askDisableSavingMode extends DialogFragment {
    /**
     * Cached instance, created once; every later getInstance call returns this same fragment.
     */
    private static DialogFragment dialogFragment;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new askDisableSavingMode();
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

        Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_ask_disable_saving_mode, -1, -2), dialog, 81, R.id.okBtn).setOnClickListener(new askDisableSavingMode$OkClickListener(this));
        // noBtn and neverBtn are looked up directly on the dialog. This relies on the layout from
        // the chained call above already being in place.
        dialog.findViewById(R.id.noBtn).setOnClickListener(new askDisableSavingMode$NoClickListener(this));
        dialog.findViewById(R.id.neverBtn).setOnClickListener(new askDisableSavingMode$NeverClickListener(this));
        return dialog;
    }
}

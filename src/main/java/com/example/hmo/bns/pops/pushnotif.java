/*
 * Asks a yes/no question in a bottom-anchored dialog and records the answer in the setting
 * returned by Setting.getSetting(6). Either button dismisses the dialog even if the update throws,
 * because the exception is swallowed. Unlike the sibling dialogs, onCreateDialog never calls show
 * itself, so display is left to DialogFragment.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.util.Helpers;
import com.example.hmo.bns.models.Setting;

import ma.safe.bnflash.R;

public class pushnotif extends DialogFragment {

    private static DialogFragment dialogFragment = null;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new pushnotif();
        }
        return dialogFragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, mWindowAttrs);
        mWindowAttrs.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, mWindowAttrs, 1, 1024, 1024);

        // Yes writes false and No (below) writes true, so the stored flag is the opposite of the
        // button pressed.
        Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_pushnotif, -1, -2), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Setting.getSetting(6).updateActive(false, getActivity());
                } catch (Exception e){}
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Setting.getSetting(6).updateActive(true, getActivity());
                }catch(Exception e){}

                dialog.dismiss();
            }
        });

        return dialog;
    }
}

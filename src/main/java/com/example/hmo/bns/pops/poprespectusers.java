/*
 * Shows a dialog from the pop_respect_users layout in which the ok text, the ok button and the
 * close icon all dismiss it. Unless the caller has set `type` to a nonzero value, the dialog
 * dismisses itself right after being shown.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import app.util.Helpers;

import ma.safe.bnflash.R;

public class poprespectusers extends DialogFragment {
    private Button okbtntxt;
    private View okbtn;
    /**
     * Left at 0, this makes onCreateDialog dismiss the dialog straight away.
     */
    public int type = 0;
    private ImageView closebtn;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(
                dialog,
                params,
                Window.FEATURE_NO_TITLE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        Window root = Helpers.setDialogLayout(dialog, R.layout.pop_respect_users,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The view this helper returns is cast to Button and used as the ok text control.
        okbtntxt = (Button) Helpers.configureDialogWindow(
                0,
                root,
                dialog,
                Gravity.TOP | Gravity.CENTER,
                R.id.okbtntxt
        );
        okbtn = dialog.findViewById(R.id.okbtn);
        closebtn = dialog.findViewById(R.id.closebtn);


        okbtntxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        // Runs after show(), so with type 0 the dialog is dismissed right after it is shown.
        if (type == 0) {
            dismiss();
        }


        return dialog;
    }
}

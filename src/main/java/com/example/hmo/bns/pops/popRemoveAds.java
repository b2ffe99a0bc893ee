/*
 * Shows a centered full-width prompt with a close button and an accept area. Tapping accept or its
 * text calls Tools.OpenAppInStore and then dismisses the fragment, while close only dismisses the
 * dialog. A single shared instance is handed out by getInstance.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.util.Helpers;

import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class popRemoveAds extends DialogFragment {
    /**
     * Holds the instance cached by getInstance. It is never reset, so every caller receives the
     * same fragment object.
     */
    private static DialogFragment dialogFragment;
    private AppCompatImageButton close;
    private LinearLayout accept;
    private TextView textaccept;

    /**
     * The first call creates the fragment and every later call returns that same one.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new popRemoveAds();
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copy the important attributes into the new LayoutParams
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog's content comes from pop_remove_ads at match-parent width and wrap-content
        // height. It is centered with the adjust-resize soft-input mode.
        Helpers.configureDialogSoftInput(0,
                Helpers.setDialogLayout(dialog, R.layout.pop_remove_ads,
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT),
                dialog, Gravity.CENTER, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        close = (AppCompatImageButton) dialog.findViewById(R.id.close);
        accept = (LinearLayout) dialog.findViewById(R.id.accept);
        textaccept = (TextView) dialog.findViewById(R.id.textaccept);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {

                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });

        // dismiss() here is the fragment's own, and it still runs when opening the store throws.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    Tools.OpenAppInStore(getActivity(), true);

                } catch (Exception e) {

                }

                dismiss();
            }
        });

        // Gives the label the same action as its container, so a tap on the text opens the store
        // even if the label consumes the touch.
        textaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    Tools.OpenAppInStore(getActivity(), true);
                } catch (Exception e) {

                }

                dismiss();
            }
        });

        return dialog;
    }


}

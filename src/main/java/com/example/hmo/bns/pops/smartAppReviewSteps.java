/*
 * Asks the user whether to review the app, in a bottom-anchored dialog. The confirm button opens
 * the app's store page through Tools.OpenAppInStore. The decline button opens a notdeserveform
 * dialog when the activity is not finishing. Both paths end by dismissing this dialog.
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

import com.example.hmo.bns.tools.Tools;

import app.util.Helpers;
import ma.safe.bnflash.R;

public class smartAppReviewSteps extends DialogFragment {

    /**
     * Lazily created once and then returned by every later getInstance call.
     */
    private static DialogFragment dialogFragment;
    private Button okSureBtn;
    private Button noBtn;


    public static DialogFragment getInstance(){

        if(dialogFragment == null) dialogFragment = new smartAppReviewSteps();

        return dialogFragment;
    }

    // Goto google play

    final void GoToGooglePlay() {
        // The dismiss inside the try runs only if opening the store did not throw; any exception
        // is dropped silently.
        try {
            Tools.OpenAppInStore(getActivity(), false);
            dismiss();
        }catch (Exception e){}
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setDialogLayout applies the layout and size first, so the okSureBtn lookup in
        // configureDialogWindow finds the button inside the inflated content.
        okSureBtn = (Button) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_smart_app_review_steps, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.okSureBtn);
        noBtn = (Button) dialog.findViewById(R.id.noBtn);

        okSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToGooglePlay();
                dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    DialogFragment dFragment = new notdeserveform();
                    // The follow-up dialog is shown only while the activity is still active. Any
                    // exception is swallowed, and this dialog is dismissed in either case.
                    if (!getActivity().isFinishing())
                        dFragment.show(getFragmentManager(), "");
                }catch (Exception e){}
                dismiss();
            }
        });

        return dialog;
    }
}

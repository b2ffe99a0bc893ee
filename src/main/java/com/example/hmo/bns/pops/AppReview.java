/*
 * Shows a rating prompt dialog anchored at the bottom of the screen with a like and a dislike
 * button. The like button stores a timestamp one day ahead through Tools and closes. The dislike
 * button opens the notdeserveform dialog and closes. getInstance caches a single fragment in a
 * static field, so every caller after the first gets the same object.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.example.hmo.bns.tools.Tools;

import app.util.Helpers;
import ma.safe.bnflash.R;

public class AppReview extends DialogFragment {

    /**
     * Created lazily by getInstance and never cleared here, so it lives as long as the class stays
     * loaded.
     */
    private static DialogFragment dialogFragment;

    public static DialogFragment getInstance() {
        if (dialogFragment == null)
            dialogFragment = new AppReview();
        return dialogFragment;
    }

    private Button good;
    private Button notgood;

    /**
     * Opens the app's store page, then dismisses; any failure is ignored and leaves the dialog
     * open.
     */
    private void GoToGooglePlay() {
        try {
            Tools.OpenAppInStore(getActivity(), false);
            dismiss();
        }catch (Exception ex) {}
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        // Starts from fresh parameters that are filled from the dialog's own window before the
        // animation is set.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        // Copy window params, then apply
        Helpers.copyWindowAttributes(dialog, wmlp);
        wmlp.windowAnimations = R.style.DialogAnimation;

        // Apply window params
        Helpers.applyWindowParams(dialog, wmlp, 1, 1024, 1024);

        // Set content layout and size, then gravity, and look up the "good" button
        good = ((Button) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_app_review, -1, -2), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.good));
        notgood = ((Button) dialog.findViewById(R.id.notgood));

        // Icon setup failures are ignored so the dialog still shows, just without the icon.
        try {
            good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_review, 0, 0, 0);
        } catch (Exception ex) {
        }

        try {
            notgood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
        } catch (Exception ex) {
        }

        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Current time in seconds plus 86400 seconds, which is 24 hours; for example
                    // 1000 becomes 87400.
                    Long tsLong = System.currentTimeMillis() / 1000;
                    Tools.setgoodAppafter24(getActivity(), tsLong + 86400);
                } catch (Exception ex) {
                }
                // Runs even when saving the timestamp failed, so the prompt always closes.
                dismiss();
            }
        });

        notgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {

                    DialogFragment dp = new notdeserveform();
                    // Skipped while the activity is finishing, because showing a fragment then
                    // could fail; any exception is swallowed.
                    if (!getActivity().isFinishing()) {
                        dp.show(getFragmentManager(), "");
                    }

                } catch (Exception ex) {
                }
                // Always dismisses this prompt, whether or not the follow-up form was shown.
                dismiss();
            }
        });

        return dialog;

    }


}

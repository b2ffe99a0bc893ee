/*
 * Shows a dialog that offers to open the app's store listing. onCreateDialog builds a plain
 * Dialog, styles its window through Helpers, inflates pop_update_app, and wires the cancel and
 * update buttons to listener classes that each receive this fragment and the dialog.
 * GoToGooglePlay opens the store through Tools and then dismisses the fragment. getInstance hands
 * out one shared instance kept in a static field.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.util.Helpers;

import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class pop_update_app extends DialogFragment {


    private static DialogFragment dialogFragment = null;
    private Button cancel, update;

    public pop_update_app() {
    }

    /**
     * Dismissal follows the store launch, so the prompt is gone when the user comes back to the
     * app.
     */
    final void GoToGooglePlay() {
        Tools.OpenAppInStore(getActivity(), false);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, 1, 1024, 1024);
        final Window mobileView = Helpers.setDialogLayout(dialog, R.layout.pop_update_app, -1, -2);
        Helpers.configureDialogSoftInput(0, mobileView, dialog, 17, 16);

        cancel = dialog.findViewById(R.id.cancel);
        update = dialog.findViewById(R.id.update);

        cancel.setOnClickListener(new pop_update_app$CancelClickListener(this, dialog));

        update.setOnClickListener(new pop_update_app$UpdateClickListener(this, dialog));
        // Showing is skipped while the activity is finishing, but the dialog is still returned to
        // the framework either way.
        if (!getActivity().isFinishing()) {
            //show dialog
            dialog.show();
        }
        return dialog;
    }

    /**
     * Lazily creates one instance and keeps it in a static field, so every later call returns that
     * same fragment object.
     */
    public static DialogFragment getInstance() {

        if (dialogFragment == null) {

            dialogFragment = new pop_update_app();
        }
        return dialogFragment;
    }
}

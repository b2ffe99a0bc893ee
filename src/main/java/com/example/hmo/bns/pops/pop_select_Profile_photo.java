/*
 * A centered dialog that lets the user pick the source of a profile photo: the gallery or the
 * camera. Each choice calls the matching method on parentDialog and then dismisses, whether or not
 * that call succeeded; the close button dismisses without calling it. The caller sets parentDialog
 * before showing; if it is null, the choice only closes the dialog. A single instance is cached
 * statically through getInstance.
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

import androidx.appcompat.widget.AppCompatImageButton;

import app.util.Helpers;

import ma.safe.bnflash.R;

public class pop_select_Profile_photo extends DialogFragment {

    private static DialogFragment dialogFragment = null;
    private Button select_photo;
    /**
     * Receiver of the chosen action; read only inside the two choice listeners.
     */
    public pop_login_profile parentDialog;
    private Button take_photo;

    private AppCompatImageButton close;

    public static DialogFragment getInstance() {

        if (dialogFragment == null) {
            dialogFragment = new pop_select_Profile_photo();
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        int defaultFlag = 1;
        int fullscreenFlag = 1024;
        int noLimitFlag = 1024;
        Helpers.applyWindowParams(dialog, params, defaultFlag, fullscreenFlag, noLimitFlag);

        int dialogDesign = 0;
        int layoutResId = R.layout.pop_choose_photo;
        int layoutWidth = -1;
        int layoutHeight = -2;
        int layoutGravity = Gravity.CENTER;
        int softInputMode = 16;

        Window dialogWindow = Helpers.setDialogLayout(dialog, layoutResId, layoutWidth, layoutHeight);

        Helpers.configureDialogSoftInput(dialogDesign, dialogWindow, dialog, layoutGravity, softInputMode);

        select_photo = (Button) dialog.findViewById(R.id.select_photo);
        take_photo = (Button) dialog.findViewById(R.id.take_photo);
        close = (AppCompatImageButton) dialog.findViewById(R.id.close);

        try {

            // Puts the drawable on the left side of the button text; the try keeps a drawable
            // failure from stopping the listener setup below.
            select_photo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gallery, 0, 0, 0);
        } catch (Exception ignored) {
        }
        try {

            take_photo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.camera, 0, 0, 0);
        } catch (Exception ignored) {
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Closes without calling parentDialog, so no photo action starts.
                    dialog.dismiss();
                } catch (Exception ignored) {

                }
            }
        });

        select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    parentDialog.selectimagefromgallery();

                } catch (Exception ignored) {

                }
                // dismiss() is outside the try, so the dialog closes even when the parent call
                // threw.
                dismiss();
            }
        });

        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    parentDialog.takephoto();

                } catch (Exception ignored) {

                }
                dismiss();
            }
        });
        return dialog;
    }
}

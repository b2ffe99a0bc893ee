package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;

import app.util.Helpers;

import com.example.hmo.bns.Profile_Details_Activity;

import ma.safe.bnflash.R;

/**
 * Chooser for the profile photo: a gallery pick or a camera shot, both run by the profile screen
 * that opened it.
 */
public class pop_choose_photo extends DialogFragment {
    private AppCompatImageButton close;
    private Button select_photo;
    private Button take_photo;

    /**
     * Builds the dialog and shows it here. getActivity must not be null when this runs.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, 1, 1024, 1024);
        // Full width with wrapped height, centred; input mode 16 resizes for the keyboard.
        Helpers.configureDialogSoftInput(0, Helpers.setDialogLayout(dialog, R.layout.pop_choose_photo, -1, -2), dialog, Gravity.CENTER, 16);

        // Views can only be found after setDialogLayout has set the content, so these lookups must
        // stay below it.
        select_photo = (Button) dialog.findViewById(R.id.select_photo);
        take_photo = (Button) dialog.findViewById(R.id.take_photo);
        close = (AppCompatImageButton) dialog.findViewById(R.id.close);

        // Each icon failure is caught on its own, so a failed gallery icon does not stop the
        // camera icon.
        try {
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
                dismiss();
            }
        });
        select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other host makes the cast throw, which is swallowed; the chooser still
                // closes.
                try {
                    ((Profile_Details_Activity) getActivity()).selectimagefromgallery();
                } catch (Exception ignored) {
                }
                // dismiss runs whether or not the host call worked, so the chooser never stays
                // open after a choice.
                dismiss();
            }
        });
        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((Profile_Details_Activity) getActivity()).takephoto();
                } catch (Exception ignored) {
                }
                dismiss();
            }
        });
        // show is skipped while the activity is finishing, because a window cannot be shown on a
        // finishing activity. The dialog is still returned.
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }
}

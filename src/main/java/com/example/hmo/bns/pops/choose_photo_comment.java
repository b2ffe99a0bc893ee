/*
 * Dialog fragment that offers two ways to attach a photo to a comment, gallery or camera, plus a
 * close button. onCreateDialog lays out pop_choose_photo_comment at full size and gives each
 * button its icon. It passes this fragment to the gallery and camera listeners, which can then
 * read the public news and type fields. onPause hides any open soft keyboard.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;

import app.util.Helpers;

import com.example.hmo.bns.models.News;

import ma.safe.bnflash.R;

public class choose_photo_comment extends DialogFragment {
    private static DialogFragment dialogFragment;
    private AppCompatImageButton close;
    public News news;
    private Button select_photo;
    private Button take_photo;
    /**
     * Defaults to 1 when the caller leaves it unset.
     */
    public int type = 1;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new choose_photo_comment();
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
        Helpers.configureDialogSoftInput(0, Helpers.setDialogLayout(dialog, R.layout.pop_choose_photo_comment, -1, -1), dialog, 17, 16);
        this.select_photo = (Button) dialog.findViewById(R.id.select_photo);
        this.take_photo = (Button) dialog.findViewById(R.id.take_photo);
        this.close = (AppCompatImageButton) dialog.findViewById(R.id.close);
        // Icon setting is guarded separately for each button, so a failure leaves that one button
        // without an icon and does not stop listener setup.
        try {
            this.select_photo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gallery, 0, 0, 0);
        } catch (Exception e) {
        }
        try {
            this.take_photo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.camera, 0, 0, 0);
        } catch (Exception e2) {
        }
        // The close listener also receives the dialog itself, not just the fragment.
        this.close.setOnClickListener(new choose_photo_comment$CloseClickListener(this, dialog));
        this.select_photo.setOnClickListener(new choose_photo_comment$GalleryClickListener(this));
        this.take_photo.setOnClickListener(new choose_photo_comment$CameraClickListener(this));
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden only when it is
        // active and the activity has a focused view, since that view supplies the window token.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService("input_method");
        if (inputManager != null && inputManager.isActive() && getActivity().getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}

/*
 * A centered dialog that asks the user to accept the privacy policy before posting. Back presses
 * and outside touches are disabled, so in this class the dialog is closed only by the Accept
 * button, after Tools.acceptPostPrivacyPolicy returns. Both the privacy button and the privacy
 * text open a privacyPolicy dialog for the same fixed link; if that cannot be shown, a wait
 * message is toasted instead. A single instance is cached statically through getInstance.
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
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class pop_privacy_policy_post extends DialogFragment {
    private Button accept ;
    private Button privacy;

    private TextView text_privacy;
    private static DialogFragment dialogFragment = null;

    /**
     * The cached instance is a pop_privacy_policy_post, and is kept in a static
     * field for the life of the process.
     */
    public static DialogFragment getInstance() {

        if (dialogFragment == null) {
            dialogFragment = new pop_privacy_policy_post();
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
        int layoutResId = R.layout.pop_privacy_policy_post;
        int layoutWidth = -1;
        int layoutHeight = -2;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, giving a full-width dialog as tall as its
        // content, centered on screen.
        int layoutGravity = Gravity.CENTER;
        int softInputMode = 16;

        Window dialogWindow = Helpers.setDialogLayout(dialog, layoutResId, layoutWidth, layoutHeight);

        Helpers.configureDialogSoftInput(dialogDesign, dialogWindow, dialog, layoutGravity, softInputMode);

        // Together with the next line, the dialog can't be dismissed by back or by touching
        // outside.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        accept = (Button) dialog.findViewById(R.id.accept);
        privacy = (Button) dialog.findViewById(R.id.privacy);
        text_privacy = (TextView) dialog.findViewById(R.id.text_privacy);



        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new privacyPolicy is built on each click, and its link is set before
                    // show().
                    privacyPolicy d = new privacyPolicy();
                    d.link = "https://news-app.example/privacy/";
                    d.show(getFragmentManager(), "");
                } catch (Exception e) {
                    Tools.showToast(getResources().getString(R.string.wait_plz), getActivity());
                }
            }
        });

        // Same action as the privacy button, but the fallback toast has its own try, so a failure
        // while showing the toast (for example after detach) is also ignored.
        text_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    privacyPolicy d = new privacyPolicy();
                    d.link = "https://news-app.example/privacy/";
                    d.show(getFragmentManager(), "");
                } catch (Exception e) {
                    try {

                        Tools.showToast(getResources().getString(R.string.wait_plz), getActivity());
                    } catch (Exception ignored) {

                    }
                }
            }
        });

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If acceptance throws, the next line is skipped and the dialog stays open.
                    Tools.acceptPostPrivacyPolicy(getActivity());
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        return dialog;
    }
}

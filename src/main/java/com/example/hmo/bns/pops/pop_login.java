/*
 * Offers three sign-in buttons at the bottom of the screen and passes each click to the host
 * activity, cast to LoginAppCompatActivity, which runs the chosen flow. The dialog keeps no
 * sign-in state of its own, and close only dismisses it. Each sign-in handler catches any
 * exception, so in a host of another type a click does nothing.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.util.Helpers;

import com.example.hmo.bns.LoginAppCompatActivity;
import com.facebook.login.LoginManager;

import java.util.Arrays;

import ma.safe.bnflash.R;

/**
 * Sign-in chooser: Google, Facebook or phone number. Each button hands over to the host
 * LoginAppCompatActivity, which runs the flow and closes this dialog once the user is logged in.
 */
public class pop_login extends DialogFragment {
    private ImageButton close;
    private Button btn_google;
    private Button btn_facebook;
    private Button btn_phone;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, lp, 1, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = Helpers.setDialogLayout(dialog, R.layout.pop_login, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Helpers.configureDialogSoftInput(0, window, dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);

        close = (ImageButton) dialog.findViewById(R.id.close);
        btn_google = (Button) dialog.findViewById(R.id.btn_google);
        btn_facebook = (Button) dialog.findViewById(R.id.btn_facebook);
        btn_phone = (Button) dialog.findViewById(R.id.btn_phone);

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_google.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The clicked view is handed to the host unchanged; a ClassCastException from a
                // different host is swallowed.
                try {
                    ((LoginAppCompatActivity) getActivity()).googleSignIn(v);
                } catch (Exception ignored) {
                }
            }
        });
        btn_facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The host's callback manager takes the result; the host's token tracker then
                // loads the Facebook profile.
                try {
                    ((LoginAppCompatActivity) getActivity()).loginwithfacebook();
                    // The host is prepared first; if the cast fails, the exception skips this
                    // call, so the Facebook screen is not opened at all. Only the email and public
                    // profile read permissions are asked for.
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
                } catch (Exception ignored) {
                }
            }
        });
        btn_phone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    ((LoginAppCompatActivity) getActivity()).phoneNumberSignIn(v);
                } catch (Exception ignored) {
                }
            }
        });
        // Without braces only show depends on the check; the dialog is returned either way, so the
        // fragment still owns it.
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }
}

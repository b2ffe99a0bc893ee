/*
 * Presents a full-screen sign-up form prefilled with a name, an email and a gender, and creates an
 * account from it. Callers set xname, xemail and xphoto before the dialog is built. onCreateDialog
 * prefers those values and, for each field that is null or blank, falls back to the locally stored
 * user. On submit the listener builds a fresh User from the visible fields, hands it to
 * DAOG2.createAccount, dismisses the dialog and finishes the host activity.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class formsignin extends DialogFragment {

    /**
     * Cached single instance: getInstance creates it on the first call and returns the same
     * fragment afterwards, so public fields set on it persist between showings.
     */
    private static DialogFragment dialogFragment;
    private Button signinBtn;
    private RadioButton radio_male;
    /**
     * Prefill values supplied by the caller; null or empty means the stored user's value is used
     * instead.
     */
    public String xname;
    /**
     * Not shown in the form; it is copied unchanged into the new account on submit.
     */
    public String xphoto;
    public String xemail;
    private View btnignor;
    RadioButton radio_female;
    TextView username;
    TextView email;
    public Class sourceActivity;

    public static DialogFragment getInstance() {
        if (null == dialogFragment)
            dialogFragment = new formsignin();
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE, WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = Helpers.setDialogLayout(dialog, R.layout.pop_formsignin, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Helpers.configureDialogSoftInput(0, window, dialog, 81, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The dialog is shown first and its views are then looked up and filled.
        if (!getActivity().isFinishing())
            dialog.show();
        this.username = (TextView) dialog.findViewById(R.id.username);
        this.email = (TextView) dialog.findViewById(R.id.email);
        this.radio_male = (RadioButton) dialog.findViewById(R.id.radio_male);
        this.radio_female = (RadioButton) dialog.findViewById(R.id.radio_female);
        this.signinBtn = (Button) dialog.findViewById(R.id.signinBtn);
        this.btnignor = dialog.findViewById(R.id.btnignor);
        User user = User.getUser(getActivity(), true);
        try {
            // A null xname makes isEmpty throw, and an empty one throws explicitly, so both reach
            // the fallback that reads the stored user's name. For example, xname "" with a stored
            // name "A" shows "A". If that read also fails, the field keeps its layout text.
            if (!this.xname.isEmpty()) {
                this.username.setText(this.xname);
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            try {
                this.username.setText(user.getName());
            } catch (Exception ex) {
            }
        }
        // Email uses the same fallback as the name above.
        try {
            if (!this.xemail.isEmpty()) {
                this.email.setText(this.xemail);
            } else {
                throw new Exception();
            }
        } catch (Exception e2) {
            try {
                this.email.setText(user.getEmail());
            } catch (Exception ex2) {
            }
        }
        // The radio buttons follow the stored user only, because there is no caller-supplied
        // gender.
        try {
            if (user.isWoman() == true) {
                this.radio_female.setChecked(true);
                this.radio_male.setChecked(false);
            } else {
                this.radio_female.setChecked(false);
                this.radio_male.setChecked(true);
            }
        } catch (Exception e3) {
        }
        this.signinBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, including after any edits. Otherwise a toast asks
                // for them and the dialog stays open.
                if (username.getText().toString().isEmpty() || email.getText().toString().isEmpty()) {
                    Tools.showToast(getString(R.string.signup_fill_fields), getActivity());
                } else {
                    User u = new User();
                    u.setName(username.getText().toString());
                    u.setEmail(email.getText().toString());
                    u.setPhoto(xphoto);
                    // setWoman is called only for a female choice; a male choice leaves the new
                    // User's default value.
                    if (radio_female.isChecked()) {
                        u.setWoman(true);
                    }
                    DAOG2.createAccount(getActivity(), u);
                    dismiss();
                    // Finishes the host activity too, so the user leaves the screen that opened
                    // the form.
                    getActivity().finish();
                }
            }
        });


        return dialog;
    }
}

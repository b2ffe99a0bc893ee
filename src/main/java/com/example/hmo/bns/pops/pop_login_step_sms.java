/*
 * Collects the SMS code for the phone sign-in and passes it to the host for checking. The header
 * shows the number the code went to and the code field takes focus at once. Next sends the trimmed
 * code unless it is empty, try again asks the host to send a new code, and the cancel button hides
 * the keyboard before dismissing.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Helpers;

import com.example.hmo.bns.LoginAppCompatActivity;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

/**
 * Second step of the phone sign-in: the code received by SMS is typed here and checked by the host
 * LoginAppCompatActivity, which closes this dialog once the user is verified. phonenumber and
 * indicatif (the dial code) must be set before showing.
 */
public class pop_login_step_sms extends DialogFragment {
    /**
     * With neither field set the header reads "+0 ", since indicatif defaults to 0 and phonenumber
     * to empty.
     */
    public String phonenumber = "";
    public int indicatif;
    private ImageButton cancel;
    private TextView phone;
    private EditText code;
    private Button btnnext;
    private TextView tryagain_btn;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, lp, 1, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = Helpers.setDialogLayout(dialog, R.layout.pop_login_step_sms, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Helpers.configureDialogSoftInput(0, window, dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);

        // With both off, back presses and taps outside do nothing, so only the cancel button or
        // the host can close this step.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cancel = (ImageButton) dialog.findViewById(R.id.cancel);
        phone = (TextView) dialog.findViewById(R.id.phone);
        code = (EditText) dialog.findViewById(R.id.code);
        btnnext = (Button) dialog.findViewById(R.id.btnnext);
        tryagain_btn = (TextView) dialog.findViewById(R.id.tryagain_btn);

        // The number is shown as it was sent, e.g. "+44 7700".
        phone.setText("+" + indicatif + " " + phonenumber);
        // Focus goes to the code field so typing starts there without a tap.
        code.setFocusableInTouchMode(true);
        code.requestFocus();

        btnnext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimming first makes a code of only spaces count as empty, so "  " gets the
                // toast instead of reaching the host.
                String typed = code.getText().toString().trim();
                if (!typed.isEmpty()) {
                    ((LoginAppCompatActivity) getActivity()).verifyCode(typed);
                } else {
                    Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
                }
            }
        });
        tryagain_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sent to the same full number the first step used.
                try {
                    ((LoginAppCompatActivity) getActivity()).resendVerificationCode("+" + indicatif + phonenumber);
                } catch (Exception ignored) {
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden through the host's window so it does not stay up over the
                // screen once this dialog is gone.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                dismiss();
            }
        });
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }
}

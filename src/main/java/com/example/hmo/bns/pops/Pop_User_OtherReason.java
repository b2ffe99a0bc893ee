/*
 * Shows a bottom-anchored dialog where the user types a free-text reason for reporting the user
 * held in the user field. The keyboard is opened and the text box focused on creation. Send
 * rejects empty text with a prompt. Otherwise it confirms with a toast, passes the text and user
 * to DAOG2.reportUser, dismisses the dialog, and hides the activity's keyboard. Cancel only
 * dismisses.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import app.util.Helpers;
import ma.safe.bnflash.R;

public class Pop_User_OtherReason extends DialogFragment {

    private Button send;
    private Button cancel;
    public User user;
    EditText message;

    /**
     * Held in a static field, so every getInstance call after the first returns the same object,
     * along with any user set on it earlier.
     */
    private static DialogFragment dialogFragment = null;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new Pop_User_OtherReason();
        }
        return dialogFragment;
    }

    final void report(String reason) {
        // The confirmation toast comes before the report call, so it appears even when reportUser
        // throws and the error is swallowed.
        Tools.showToast(getActivity().getResources().getString(R.string.report_ads_recieved), getActivity());
        try {
            DAOG2.reportUser(getActivity(), reason, user);
        } catch (Exception e) {
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);
        Window layout = Helpers.setDialogLayout(dialog, R.layout.pop_other_reason, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        Helpers.configureDialogSoftInput(0, layout, dialog, gravity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open so the user can type at once; the focus request below directs
        // input to the message box.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        message = dialog.findViewById(R.id.message);
        send = dialog.findViewById(R.id.send);
        cancel = dialog.findViewById(R.id.cancel);
        message.requestFocus();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only an empty string is rejected, with no trimming, so text made of spaces
                    // is still sent.
                    if (!message.getText().toString().isEmpty()) {
                        report(message.getText().toString());
                        dismiss();
                        // After dismissing, the activity window is set to keep the keyboard
                        // hidden.
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } else {
                        Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Any exception in the send path shows this failure toast, and the dialog
                    // stays open.
                    Tools.toast(getActivity(), getActivity().getString(R.string.Failed_please_contact_us_later_Thank_you), Toast.LENGTH_LONG);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending any report.
                dismiss();
            }
        });

        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

}

/*
 * Shows a contact dialog anchored at the bottom, with an info text read from FirebaseValues under
 * the key about_us and a message box whose text is sent through DAOG2.contactUs. getInstance hands
 * out one shared instance, kept in a static field and created on first use.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class contactUs extends DialogFragment {
    EditText email, message;
    private Button send, cancel;
    /**
     * Static, so every call to getInstance returns the same fragment for as long as the process
     * lives.
     */
    private static DialogFragment dialogFragment;
    private TextView about_us;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new contactUs();
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog,params, 1, 1024, 1024);
        int layout = R.layout.pop_contact_us;
        // The helper's result is used as the view with id email, inside the layout set on the
        // dialog.
        email = (EditText) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog,layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.email);
        message = (EditText) dialog.findViewById(R.id.message);
        send = (Button) dialog.findViewById(R.id.send);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        about_us = (TextView) dialog.findViewById(R.id.about_us);

        try {
            // If reading the value throws, the layout's default text stays.
            about_us.setText(FirebaseValues.getValue("about_us", getActivity()));
        } catch (Exception e) {

        }

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Only the message is required; it goes as the comments, with no photo (the
                    // server knows the signed-in user by their key).
                    if (!message.getText().toString().isEmpty()) {
                        // Success is reported as soon as this call returns; any exception it
                        // throws is caught below and shown as a failure toast.
                        DAOG2.contactUs(getActivity(), message.getText().toString(), "");
                        Tools.toast(getActivity(), getActivity().getString(R.string.We_got_your_message_Thank_you), 1);
                        dismiss();
                    } else {
                        Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), 0);
                    }
                } catch (Exception e) {
                    Tools.toast(getActivity(), getActivity().getString(R.string.Failed_please_contact_us_later_Thank_you), 1);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // The dialog is shown here only while the activity is not finishing.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}

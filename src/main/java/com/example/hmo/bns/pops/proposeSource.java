/*
 * Collects an optional email and a required message in a bottom-anchored dialog, then submits them
 * with the local value through DAOG2.proposesource. Pressing Send with an empty message only shows
 * a toast and keeps the dialog open. A successful call shows a thank-you toast and dismisses the
 * dialog. As in the sibling dialogs, one static instance is reused, and onCreateDialog shows the
 * dialog itself unless the activity is finishing.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.util.Helpers;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class proposeSource extends DialogFragment {

    private static DialogFragment dialogFragment = null;
    EditText email;
    EditText message;
    private Button send, cancel;
    /**
     * Passed unchanged to DAOG2.proposesource and read when Send is tapped, so a value set on the
     * shared instance before the tap takes effect; it stays 0 if never set.
     */
    public int local;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new proposeSource();
        }
        return dialogFragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, mWindowAttrs);
        mWindowAttrs.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, mWindowAttrs, 1, 1024, 1024);
        email = (EditText) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_propose_source, -1, -2), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.email);
        message = dialog.findViewById(R.id.message);
        send = dialog.findViewById(R.id.send);
        cancel = dialog.findViewById(R.id.cancel);
        send.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // Only the message is checked; an empty email is sent as an empty string.
                    if (!message.getText().toString().isEmpty()){
                        DAOG2.proposesource(getActivity(), email.getText().toString(), message.getText().toString(), local);
                        Tools.toast(getActivity(), getActivity().getString(R.string.We_got_your_message_Thank_you),1);
                        dismiss();
                    }else {
                        Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), 0);
                    }

                } catch (Exception e) {
                    Tools.toast(getActivity(), getActivity().getString(R.string.Failed_please_contact_us_later_Thank_you),1);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}

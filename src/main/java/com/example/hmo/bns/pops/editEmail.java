/*
 * Lets the signed-in user edit their email in a dialog filled in with the current value. On
 * confirm the trimmed text is written into the User and passed to User.updateUserAccount, and the
 * dialog closes whether or not that succeeds.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.util.Helpers;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class editEmail extends DialogFragment {
    /**
     * Signed-in user read when the dialog is built; the confirm handler changes this same object.
     */
    User me;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_editemail);
        dialog.setCancelable(true);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText text = (EditText) dialog.findViewById(R.id.et_email);
        me = User.getUser(getActivity(), true);
        final String email = me.getEmail(), privatekey = me.getEmail();
        text.setText(email);

        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button confirme = (Button) dialog.findViewById(R.id.confirme);
        confirme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry is not rejected here; the trimmed text is applied as it stands.
                String newEmail = text.getText().toString().trim();
                try {
                    // The email is set before the update call, so if the update throws, the
                    // in-memory User still holds the new email while the failure toast shows.
                    me.setEmail(newEmail);
                    User.updateUserAccount(me, getActivity());
                    Tools.toast(getActivity(), getResources().getString(R.string.emailchanged), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.toast(getActivity(), getResources().getString(R.string.emailnotchanged), 1);
                }
                dialog.dismiss();
            }
        });

        // Shown here only while the activity is not finishing.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}

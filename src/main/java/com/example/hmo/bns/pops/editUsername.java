/*
 * Lets the signed-in user rename themselves in a dialog filled in with the current name. On
 * confirm the trimmed text is sent with the user's private key through DAOG2.updateusernamename,
 * then stored on the User and passed to User.updateUserAccount. Any exception from these steps
 * shows a failure toast, and the dialog closes either way.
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

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class editUsername extends DialogFragment {
    User me;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_editusername);
        dialog.setCancelable(true);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText text = (EditText) dialog.findViewById(R.id.et_name);
        me = User.getUser(getActivity(), true);
        // Read when the dialog is built, so the confirm handler uses the key held at that moment.
        final String name = me.getName(), privatekey = me.getPrivatekey();
        text.setText(name);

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
                // Trimming drops leading and trailing spaces; an empty result is still sent.
                String newName = text.getText().toString().trim();
                try {
                    // The remote call runs first, so if it throws, the local name stays as it was.
                    DAOG2.updateusernamename(privatekey, newName, getActivity());
                    me.setName(newName);
                    User.updateUserAccount(me, getActivity());
                    Tools.toast(getActivity(), getResources().getString(R.string.namechanged), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.toast(getActivity(), getResources().getString(R.string.namenotchanged), 1);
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

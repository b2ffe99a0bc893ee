/*
 * Shows a title-less dialog that lets the stored user switch between male and female and saves the
 * choice. onCreateDialog loads the user once into me and presets the two radio buttons from
 * isWoman. The confirm listener later changes that same object, sends it through
 * User.updateUserAccount, toasts the outcome and dismisses. Cancel only dismisses, so the user is
 * left unchanged.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.Helpers;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class editgender extends DialogFragment {
    /**
     * Loaded in onCreateDialog and shared with the confirm listener, which edits and saves this
     * same instance.
     */
    User me;
    /**
     * Set to "0" for male or "1" for female when confirm is pressed, and left as it was when
     * neither radio button is checked.
     */
    String status;
    private RadioButton radio_male;
    private RadioButton radio_female;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_editgender);
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog's current window attributes into layoutParams before its width and
        // height are overridden below.
        Helpers.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText name = (EditText) dialog.findViewById(R.id.et_name);
        radio_male = (RadioButton) dialog.findViewById(R.id.radio_male);
        radio_female = (RadioButton) dialog.findViewById(R.id.radio_female);
        this.me = User.getUser(getActivity(), true);
        // Any exception while reading the user leaves both radio buttons in their layout state
        // instead of failing the dialog.
        try {
            if (this.me.isWoman() == true) {
                this.radio_female.setChecked(true);
                this.radio_male.setChecked(false);
            } else {
                this.radio_female.setChecked(false);
                this.radio_male.setChecked(true);
            }
        } catch (Exception ex) {
        }
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        Button confirme = (Button) dialog.findViewById(R.id.confirme);
        User privatekey = this.me;
        privatekey.getPrivatekey();
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirme.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.gender);
                // getCheckedRadioButtonId returns -1 when nothing is checked; then neither branch
                // runs and me is saved with its previous gender.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                if (selectedId == R.id.radio_male) {
                    status = "0";
                    me.setWoman(false);
                } else {
                    if (selectedId == R.id.radio_female) {
                        status = "1";
                        me.setWoman(true);
                    }
                }
                // A failed update shows the failure toast instead of the success one; the dialog
                // is dismissed in both cases.
                try {
                    User.updateUserAccount(me, getActivity());
                    Tools.toast(getActivity(), getResources().getString(R.string.genderchanged), 1);
                } catch (Exception e) {
                    Tools.toast(getActivity(), getResources().getString(R.string.gendernotchanged), 1);
                }
                dialog.dismiss();
            }
        });
        // Skips show() while the host activity is finishing, but the dialog is still returned.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}

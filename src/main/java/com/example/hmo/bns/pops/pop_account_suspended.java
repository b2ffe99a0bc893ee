/*
 * Shows a centred message dialog with a large text, a smaller text and an OK button that dismisses
 * it. The two texts are string resource ids held in bigMessage and smallMessage. They default to
 * the suspended-account strings, and a subclass such as pop_TicketsLimit replaces them in its
 * constructor, so only the texts differ. The ids are resolved only in onCreateDialog, after
 * construction, which is why setting them in a constructor works.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.util.Helpers;

import ma.safe.bnflash.R;

/**
 * Tells the user that the account is suspended (flagged as spam) and can no longer publish.
 */
public class pop_account_suspended extends DialogFragment {
    private TextView big_message;
    private TextView small_message;
    private Button okBtn;
    /**
     * Package-private so subclasses in this package can replace the id before the dialog is built.
     */
    int bigMessage = R.string.account_suspended;
    int smallMessage = R.string.account_suspended_desc;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE, WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = Helpers.setDialogLayout(dialog, R.layout.pop_info_message, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Transparent window background, so only what the pop_info_message layout draws is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Centred, unlike the option sheets in this package, which sit at the bottom.
        dialog.getWindow().setGravity(Gravity.CENTER);

        big_message = (TextView) dialog.findViewById(R.id.big_message);
        small_message = (TextView) dialog.findViewById(R.id.small_message);
        okBtn = (Button) dialog.findViewById(R.id.okBtn);

        big_message.setText(getResources().getString(bigMessage));
        small_message.setText(getResources().getString(smallMessage));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }
}

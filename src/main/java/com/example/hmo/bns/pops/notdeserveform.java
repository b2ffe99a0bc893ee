/*
 * Shows a bottom-anchored feedback dialog with a message box and an email box. Pressing send
 * passes both texts to DAOG2.notdeserve when the message is non-empty, toasts the outcome and
 * closes; cancel just closes. getInstance keeps one fragment in a static field, and onCreateDialog
 * builds the window, binds the views and wires both buttons each time the dialog is created.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class notdeserveform extends DialogFragment {

    private static DialogFragment dialogFragment;
    private LinearLayout    send;
    private LinearLayout    cancel;
    EditText message;
    EditText email;

    /**
     * Creates the fragment on the first call only; later calls return that same object, so its
     * view fields are rebound by each onCreateDialog.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new notdeserveform();
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        /*normal pop*/
        Dialog        dialog=new Dialog(getActivity());
        WindowManager.LayoutParams wmlp =new WindowManager.LayoutParams();
        // Starts from the dialog's current attributes and changes only the animation style, so
        // writing them back keeps every other setting.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        // requestFeature has to come before setContentView, which Android requires for window
        // features.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set on the host activity's window, so while the keyboard is up the activity is resized
        // rather than covered.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.pop_notdeserve);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        message=dialog.findViewById(R.id.message);
        email=dialog.findViewById(R.id.email);
        send=dialog.findViewById(R.id.send);
        cancel=dialog.findViewById(R.id.cancel);
        // With SOFT_INPUT_STATE_VISIBLE above, the keyboard opens with the cursor in the email
        // box.
        email.requestFocus();


        /*pop listeners*/
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try
                {
                    // Only the message is required; an empty email is passed on as an empty
                    // string.
                    if (!message.getText().toString().isEmpty()) {
                        DAOG2.notdeserve(message.getText().toString(),email.getText().toString(), getActivity());
                        Tools.toast(getActivity(),getActivity().getString(R.string.We_got_your_message_Thank_you),Toast.LENGTH_LONG);
                        notdeserveform.this.dismiss();
                    } else {
                        Tools.toast(getActivity(),getActivity().getString(R.string.pleasefillthefeild),Toast.LENGTH_SHORT);
                    }
                }
                catch (Exception ex){
                    // Any exception from the send or the success toast lands here, and the dialog
                    // is not dismissed on this path.
                    Tools.toast(getActivity(),getActivity().getString(R.string.Failed_please_contact_us_later_Thank_you),Toast.LENGTH_LONG);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notdeserveform.this.dismiss();
            }
        });

         // Shows the dialog only while the host activity is not finishing; it is returned either
         // way.
         if(!getActivity().isFinishing())
             dialog.show();



        return dialog;
    }


}

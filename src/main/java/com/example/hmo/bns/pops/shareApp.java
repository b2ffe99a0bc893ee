/*
 * Shows a transparent, bottom-anchored dialog that offers to share the app. It resolves the
 * current user's name, falling back to "guest". The send button builds a plain-text ACTION_SEND
 * intent carrying a share URL made from that name, opens the system chooser and closes the dialog.
 * Cancel only closes the dialog.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import app.util.Helpers;
import ma.safe.bnflash.R;

public class shareApp extends DialogFragment {

    /**
     * Kept after the first getInstance call, so the same fragment is handed out each time.
     */
    private static DialogFragment dialogFragment;
    /**
     * Resolved once in onCreateDialog and captured later by the send click listener when it builds
     * the share URL.
     */
    String username = "";

    public static DialogFragment getInstance(){

        if(dialogFragment == null) dialogFragment = new shareApp();

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Full width with wrap-content height plus a transparent background lets the layout sit as
        // a bottom sheet over the screen.
        Helpers.setDialogLayout(dialog, R.layout.pop_share_app, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        username = "guest";
        // If getUser throws, or returns null so that getName throws, the catch keeps the name as
        // "guest".
        try{
            username = User.getUser(getActivity(), true).getName();
        }catch (Exception e){
            username = "guest";
        }
        Button send = (Button) dialog.findViewById(R.id.send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The share body is the localized share text, a single space, then the URL that
                // Tools.shareappurl builds for this username.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_texte)+" "+ Tools.shareappurl(getActivity(), username));
                // The chooser lets the user pick the target app. dismiss follows it, so the dialog
                // closes once the chooser is launched.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_my_app)));
                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }
}

/*
 * Shows the domain of the link in `post` as a tappable title. Tapping the title opens that domain
 * over HTTPS, and the close button dismisses the dialog.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class pop_domain_info extends DialogFragment {
    private ImageButton close;
    private TextView titleOption;
    private static DialogFragment dialogFragment;
    /**
     * The instance is created lazily in a static field, so every call returns the same fragment.
     * Callers assign `post` on it before the dialog is created, because `onCreateDialog` reads it.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment=new pop_domain_info();
        }
        return dialogFragment;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, lp, 1, 1024, 1024);

        int mode=0;
        int gravity_mode=Gravity.CENTER;
        int message_view= Gravity.CENTER_VERTICAL;
        Helpers.configureDialogSoftInput(mode, Helpers.setDialogLayout(dialog, R.layout.pop_domain_infos, -1, -2), dialog, gravity_mode,message_view);

        close =  dialog.findViewById(R.id.close);
        titleOption=dialog.findViewById(R.id.titleOption);
        try{
            // If `post` or its link is null, or domain extraction throws, the exception is
            // swallowed and the title keeps whatever text the layout gives it.
            titleOption.setText(Tools.getDomainName(post.getLinkUrl()));
        }catch (Exception e){

        }
        titleOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Tools.openLink(getActivity(),"https://"+Tools.getDomainName(post.getLinkUrl()),1);
                }catch (Exception e){

                }

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }
    public UserContent post;
}

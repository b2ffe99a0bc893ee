/*
 * Shows a bottom-anchored dialog with a WebView that loads the address kept in link, plus a close
 * button that dismisses it. getInstance hands out one fragment held in a static field, so its
 * fields, including link, last as long as the process. onCreateDialog builds the window through
 * Helpers, wires the views, then shows the dialog itself unless the activity is finishing.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import app.util.Helpers;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class privacyPolicy extends DialogFragment {

    /**
     * Created on the first getInstance call and reused after that, so every caller gets the same
     * fragment.
     */
    private static DialogFragment dialogFragment = null;
    private Button close;
    /**
     * Built once when the fragment is constructed, from what Tools.defaultLocal and
     * Tools.defaultEdition return at that moment; every later onCreateDialog loads this same
     * string.
     */
    public String link = "https://app.example/privacy/?country=" + Tools.defaultLocal(getActivity()) + "&langue=" + Tools.defaultEdition(getActivity());
    private WebView webview;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new privacyPolicy();
        }
        return dialogFragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, mWindowAttrs);
        mWindowAttrs.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, mWindowAttrs, 1, 1024, 1024);
        webview = (WebView) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_privacy_policy, -1, -2), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.webview);
        close = dialog.findViewById(R.id.close);
        webview.setVisibility(View.VISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(link);
        webview.setHorizontalScrollBarEnabled(false);
        close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}

/*
 * A bottom-anchored dialog that collects a typed reason for reporting a post, then removes that
 * post from the list it came from. When Send is pressed with text present, report() shows a toast,
 * sends the reason with the news field through DAOG2, records the post's content id in DBS,
 * removes news from newslist and refreshes newsadapter. The caller sets news, newslist and
 * newsadapter before showing, and each step swallows its own failure. The keyboard is forced open
 * while the dialog is built and set to hidden when it is dismissed. getInstance hands back one
 * static instance, so those public fields carry over between uses.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class pop_post_other_reason extends DialogFragment {
    /**
     * Static cache read and filled only by getInstance; nothing in this class resets it.
     */
    private static DialogFragment dialogFragment = null;
    private Button send;
    private Button cancel;
 EditText message;
    /**
     * The post being reported; report() reads its content id and removes it from newslist.
     */
    public News news;
    public com.example.hmo.bns.adapters.NewsAdapter newsadapter;
    public ArrayList newslist;
    /**
     * Lazily creates one shared instance of this class.
     */
    public static DialogFragment getInstance() {

        if (dialogFragment == null) {
            dialogFragment = new pop_post_other_reason();
        }
        return dialogFragment;
    }

    /**
     * Each step has its own try, so a failure in one (for example a null news) does not stop the
     * next; the confirmation toast comes first, before any step is tried.
     */
    final void report(String m){


        Tools.showToast(getActivity().getResources().getString(R.string.report_ads_recieved), getActivity());
        try {
        DAOG2.reportPost(getActivity(),m,news);}catch(Exception e) {

        }

        // Records the content id with the fixed value 3; if news or its content is null, the
        // exception is swallowed and nothing is recorded.
        try {DBS.addReportedContent(news.getContent().getId(),3);} catch (Exception e) {

        }

        try {
            // ArrayList.remove(Object) matches with equals; if news is not in the list the list is
            // unchanged, but the adapter is still notified.
            newslist.remove(news);
            newsadapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    /**
     * Hides the keyboard by setting the activity's soft input mode rather than through
     * InputMethodManager; an exception, such as getActivity() returning null after detach, is
     * ignored.
     */
    public void hideKeyBoard() {
        try {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch (Exception e){}
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        int defaultFlag = 1;
        int fullscreenFlag = 1024;
        int noLimitFlag = 1024;
        Helpers.applyWindowParams(dialog, params, defaultFlag, fullscreenFlag, noLimitFlag);

        int dialogDesign = 0;
        int layoutResId = R.layout.pop_other_reason;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog is a full-width strip, as tall
        // as its content, at the bottom of the screen.
        int layoutWidth = -1;
        int layoutHeight = -2;
        int layoutGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int softInputMode = 16;

        Window dialogWindow = Helpers.setDialogLayout(dialog, layoutResId, layoutWidth, layoutHeight);

        Helpers.configureDialogSoftInput(dialogDesign, dialogWindow, dialog, layoutGravity, softInputMode);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open as the dialog is created; together with requestFocus on message
        // below, typing can start at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
        // These lookups work only after setDialogLayout has set the content view; before that
        // findViewById returns null.
        message = (EditText) dialog.findViewById(R.id.message);
        send = (Button) dialog.findViewById(R.id.send);
        cancel = (Button) dialog.findViewById(R.id.cancel);
message.requestFocus();
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Only an empty string is refused; a reason made only of spaces is sent.
                    if (!message.getText().toString().isEmpty()){
                        report(message.getText().toString());
                        dismiss();
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }else {


                        Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);}
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.toast(getActivity(), getActivity().getString(R.string.Failed_please_contact_us_later_Thank_you), Toast.LENGTH_LONG);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
dismiss();
            }
        });
        // Shows the dialog only while the host activity is not finishing.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the soft input state on every dismiss, undoing the forced keyboard from
        // onCreateDialog.
        hideKeyBoard();
    }
}

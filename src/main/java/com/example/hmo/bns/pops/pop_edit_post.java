/*
 * Shows a full-screen bottom dialog with the post's current text in an editor and forces the soft
 * keyboard up. A text watcher enables save once the text is non-blank; saving writes the new text
 * into news's content in place, marks it as having history and sends it through DAOG2.editPost
 * with the old text, then refreshes adapter if isFromNewsList and closes.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.util.Helpers;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;

import ma.safe.bnflash.R;

/**
 * Edits the text of one of my posts. news must be set before showing; adapter is refreshed only
 * when the post is shown in a list (isFromNewsList).
 */
public class pop_edit_post extends DialogFragment {
    private Button cancel;
    private Button refresh;
    private EditText commentText;
    public News news;
    public NewsAdapter adapter;
    /**
     * Defaults to true; if adapter is left null the refresh throws inside its own try and is
     * skipped.
     */
    public Boolean isFromNewsList = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, lp, 1, 1024, 1024);

        // Layout at full width and full height (-1, -1), anchored bottom centre.
        Helpers.configureDialogSoftInput(0, Helpers.setDialogLayout(dialog, R.layout.pop_edit_post, -1, -1), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open as the dialog is built, without waiting for the field to take
        // focus.
        in.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        commentText = (EditText) dialog.findViewById(R.id.commentText);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        refresh = (Button) dialog.findViewById(R.id.refresh);

        commentText.setFocusableInTouchMode(true);
        commentText.requestFocus();
        // A post without content or text leaves the field empty instead of failing; otherwise the
        // cursor goes to the end.
        try {
            commentText.setText(news.getContent().getText());
            commentText.setSelection(commentText.getText().length());
        } catch (Exception e) {

        }
        // The save button starts dimmed and disabled so an unchanged post cannot be saved.
        refresh.setAlpha((float) 0.3);
        refresh.setEnabled(false);
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field cannot be saved.
                boolean canSave = !commentText.getText().toString().trim().isEmpty();
                // Example: typing only spaces trims to empty, so alpha 0.3 and disabled; any other
                // change, even back to the old text, enables save.
                refresh.setAlpha(canSave ? (float) 1.0 : (float) 0.3);
                refresh.setEnabled(canSave);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The old text is read before the post is overwritten and is sent along with
                    // the edited post.
                    String oldtext = news.getContent().getText();
                    // The post object is changed in place before the server call, so the refreshed
                    // list shows the new text even if editPost throws.
                    news.getContent().setText(commentText.getText().toString());
                    news.getContent().setHasHistory(true);
                    DAOG2.editPost(news, getActivity(), oldtext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the edit call threw, since its exception is caught above.
                if (isFromNewsList) {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
                dismiss();
            }
        });
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }
}

/*
 * Runs a wait-then-report screen for a comment being sent. onCreateDialog shows a spinner with the
 * publishing text and starts waitAnswer on the main looper; the sender writes type, and for a ban
 * message and duration, from outside, and the next poll hands over to showAnswer. showAnswer swaps
 * the spinner for the OK button, picks the text by type and, for refusals that stop commenting,
 * logs the user out or closes the comment dialogs behind through closeParents. onDismiss removes
 * both runnables so neither fires after the dialog is gone.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.adapters.PostCommentAdapter;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

/**
 * Shown while a comment is being sent, then tells the outcome. The sending task shows it first and
 * sets type once the server answers: 3 published, 1 banned (with message and duration), 5 bad
 * word, 6 locked account, 7 spammer, 8 wrong session token, 9 comments closed, 0 any other refusal.
 * Until then type stays -1 and the dialog waits.
 */
public class pop_msg_after_comment extends DialogFragment {
    /**
     * -1 is the only value the poller treats as unanswered; any other value ends polling at the
     * next check.
     */
    public int type = -1;
    public String duration = "";
    public String message = "";
    /**
     * Both are dismissed by closeParents; either may stay null, since each dismiss there is
     * wrapped on its own.
     */
    public DialogFragment parentfrag;
    public DialogFragment publishdialog;
    /**
     * Refreshed after a ban; either may be null, since each refresh is caught separately.
     */
    public CommentAdapter cmadapter;
    public PostCommentAdapter postcmadapter;
    private TextView big_message;
    private TextView small_message;
    private ProgressBar loading;
    private Button okBtn;
    /**
     * Bound to the main looper so the poll and the timed close run on the UI thread, where
     * showAnswer touches the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Checks for the server's answer five times a second
    private final Runnable waitAnswer = new Runnable() {
        @Override
        public void run() {
            if (type == -1) {
                // 200 ms between checks; a type already set before the first run is shown on that
                // first run.
                handler.postDelayed(this, 200);
            } else {
                showAnswer();
            }
        }
    };

    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            try {
                // Allowing state loss lets the timed close still run if the host saved its state
                // during the 1.5 s wait.
                dismissAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE, WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = Helpers.setDialogLayout(dialog, R.layout.pop_msg_after_comment, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        big_message = (TextView) dialog.findViewById(R.id.big_message);
        small_message = (TextView) dialog.findViewById(R.id.small_message);
        loading = (ProgressBar) dialog.findViewById(R.id.loading);
        okBtn = (Button) dialog.findViewById(R.id.okBtn);

        big_message.setText(getResources().getString(R.string.publishing_comment));
        small_message.setText("");
        loading.setVisibility(View.VISIBLE);
        okBtn.setVisibility(View.GONE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Posted rather than run, so the first check comes after this method returns and the views
        // are already bound.
        handler.post(waitAnswer);

        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without this a pending poll would keep rescheduling itself, and a pending close would
        // call dismiss on a dialog already closed.
        handler.removeCallbacks(waitAnswer);
        handler.removeCallbacks(close);
    }

    /**
     * Replaces the waiting state with the answer. A refusal that bars the user from commenting
     * also closes the comment dialog behind.
     */
    final void showAnswer() {
        loading.setVisibility(View.GONE);
        // The OK button appears for every answer, even the success that also closes by itself.
        okBtn.setVisibility(View.VISIBLE);
        switch (type) {
            case 3:
                big_message.setText(getResources().getString(R.string.comment_published));
                // A success needs no answer from the user and closes by itself.
                handler.postDelayed(close, 1500);
                break;
            case 1:
                big_message.setText(getResources().getString(R.string.you_are_banned));
                try {
                    // For example message "Spam" with duration "3 days" gives "Spam (3 days)"; a
                    // null message gives only " (3 days)", and an empty duration adds nothing.
                    String text = message == null ? "" : message;
                    if (duration != null && !duration.isEmpty())
                        text = text + " (" + duration + ")";
                    small_message.setText(text);
                } catch (Exception e) {
                }
                try {
                    // Each adapter is refreshed in its own try, so a null comment adapter does not
                    // stop the post one.
                    cmadapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                try {
                    postcmadapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                closeParents();
                break;
            // A bad word or closed comments leaves the comment dialog open, so only this message
            // changes.
            case 5:
                big_message.setText(getResources().getString(R.string.comment_contains_badword));
                break;
            case 6:
                big_message.setText(getResources().getString(R.string.account_locked));
                closeParents();
                break;
            // No text is set for this case, since the dialog is closed right away after logging
            // out and opening the suspension dialog.
            case 7:
                // A spammer is logged out and told the account is suspended.
                try {
                    Tools.logoutUser(getActivity(), true);
                } catch (Exception e) {
                }
                try {
                    pop_account_suspended suspended = new pop_account_suspended();
                    suspended.show(getFragmentManager(), "");
                } catch (Exception e) {
                }
                closeParents();
                close.run();
                break;
            case 8:
                // The stored session no longer matches the server's, so the user must sign in
                // again.
                big_message.setText(getResources().getString(R.string.session_expired));
                try {
                    Tools.logoutUser(getActivity(), false);
                } catch (Exception e) {
                }
                closeParents();
                break;
            case 9:
                big_message.setText(getResources().getString(R.string.comments_closed));
                break;
            // Covers 0 and any code not listed above, such as 2 or 4.
            default:
                big_message.setText(getResources().getString(R.string.error_something_wrong));
                break;
        }
    }

    /**
     * Dismisses the comment dialog and then the publish dialog; a failure on the first does not
     * skip the second.
     */
    private void closeParents() {
        try {
            parentfrag.dismiss();
        } catch (Exception e) {
        }
        try {
            publishdialog.dismiss();
        } catch (Exception e) {
        }
    }
}

/*
 * Full-screen dialog listing blocked users. onCreateDialog styles the window, sets
 * pop_list_blockedusers as content and finds the back button, list and error block. It reads the
 * current user into me, then starts popblockedusers$loadingTask, which fills myDataset and binds
 * the adapter. getInstance keeps one shared instance in a static field.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.BlockedUsersAdapter;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popblockedusers extends DialogFragment {

    private static DialogFragment dialogFragment = null;
    /**
     * Untyped list shared with the loading task: it is cleared in onPreExecute, filled in the
     * background and handed to BlockedUsersAdapter.
     */
    ArrayList myDataset = new ArrayList();
    StaggeredGridLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    BlockedUsersAdapter mAdapter;
    ProgressBar loading;
    View error_block;
    private LinearLayout back;
    /**
     * The current user, whose private key the loading task sends after showing the list; it stays
     * null if User.getUser throws.
     */
    User me;


    public popblockedusers() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, 1, 1024, 1024);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.pop_list_blockedusers);
        // The layout is set after the content view; -1 for width and height is MATCH_PARENT, so
        // the window fills the screen.
        dialog.getWindow().setLayout(-1, -1);
        // The spinner is the view returned by configureDialogWindow and must exist before the
        // task's onPreExecute runs.
        loading = (ProgressBar) Helpers.configureDialogWindow(0, dialog.getWindow(), dialog, 81, R.id.loading);

        back = dialog.findViewById(R.id.back);
        mRecyclerView = dialog.findViewById(R.id.blockeduserlist);

        error_block = dialog.findViewById(R.id.error_block);


        try {
            // A failure leaves me null; the task's later use of me sits inside its own try block.
            me = User.getUser(getActivity(), true);
        } catch (Exception e) {
        }

        back.setOnClickListener(new popblockedusers$BackClickListener(this));

        // Started after me is assigned, so the task's post-execute step sees the loaded user when
        // loading worked.
        new popblockedusers$loadingTask(this).execute(new String[0]);

        if (!getActivity().isFinishing()) {
            //show dialog
            dialog.show();
        }
        return dialog;
    }

    /**
     * Lazily creates one fragment and keeps it in a static field, so all later calls return that
     * instance.
     */
    public static DialogFragment getInstance() {

        if (dialogFragment == null) {

            dialogFragment = new popblockedusers();
        }
        return dialogFragment;
    }


    /**
     * Clears the list and starts a fresh task; onPreExecute repeats the clear and resets the
     * visible state.
     */
    private void refreshall() {
        myDataset.clear();
        new popblockedusers$loadingTask(this).execute(new String[0]);
    }
}

/*
 * Full-screen dialog listing the users who liked a post. onCreateDialog styles the window and
 * inflates pop_list_liked_post. It then looks up the back button, list and error block, and starts
 * pop_users_likedPost$loadingTask. That task reads post and writes myDataset, mLayoutManager,
 * mAdapter and the views back into this fragment. getInstance keeps one shared instance.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.models.UserContent;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class pop_users_likedPost extends DialogFragment {

    private static DialogFragment dialogFragment = null;
    /**
     * Untyped list shared with the loading task: it is cleared in onPreExecute, filled in the
     * background, then handed to UserListAdapter.
     */
    ArrayList myDataset = new ArrayList();
    StaggeredGridLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    UserListAdapter mAdapter;
    ProgressBar loading;
    View error_block;
    private LinearLayout back;
    /**
     * Passed by the loading task to DAOG2 and UserListAdapter, so it needs a value before the
     * dialog is created.
     */
    public UserContent post;
    public int type = 0;


    public pop_users_likedPost() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes( params );
        // Android only accepts a feature request before the window receives its content view, so
        // this precedes the layout call.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // This changes the host activity's window, not the dialog's, so the activity resizes for
        // the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final Window mobileView = Helpers.setDialogLayout(dialog, R.layout.pop_list_liked_post, -1, -1);
        // The spinner is the view returned by configureDialogWindow; it has to be assigned before
        // the task starts because onPreExecute touches it at once.
        loading = (ProgressBar) Helpers.configureDialogWindow(0, mobileView, dialog, 81, R.id.loading);

        back = dialog.findViewById(R.id.back);
        mRecyclerView = dialog.findViewById(R.id.blockeduserlist);
        // error_block is found before the task is started because onPreExecute hides it
        // immediately.
        error_block = dialog.findViewById(R.id.error_block);

        back.setOnClickListener(new pop_users_likedPost$BackClickListener(this));

        // The empty String array is not read by the task.
        new pop_users_likedPost$loadingTask(this).execute(new String[0]);

        if(!getActivity().isFinishing()){
            //show dialog
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same lazy single-instance pattern as the other dialogs; the static field keeps the first
     * fragment created.
     */
    public static DialogFragment getInstance(){

        if(dialogFragment==null){

            dialogFragment = new pop_users_likedPost();
        }
        return dialogFragment;
    }


    /**
     * Clears the list and starts a fresh task; onPreExecute clears it again and resets the spinner
     * and error block.
     */
    private void refreshall(){
        myDataset.clear();
        new pop_users_likedPost$loadingTask(this).execute(new String[0]);
    }
}

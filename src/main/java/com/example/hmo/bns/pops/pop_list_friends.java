/*
 * Shows a full-screen list of a user's friends fetched through DAOG2. onCreateDialog builds the
 * window and views, fixes the title and starts loadingTask. The task clears the list and shows the
 * spinner, fetches on a worker thread into its own list, then on the main thread either builds a
 * UserListAdapter over the rows or reveals the error block. user and type are read by the worker,
 * so they must be set before the dialog is created; the back row only dismisses it.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * Full-screen list of a user's friends; user must be set before showing. type goes to the server
 * as the list's kind: 2 gives rows with a message button (my own friends), 0 plain rows.
 */
public class pop_list_friends extends DialogFragment {
    ArrayList myDataset = new ArrayList();
    StaggeredGridLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    UserListAdapter mAdapter;
    ProgressBar loading;
    View error_block;
    private LinearLayout back;
    private TextView title;
    public User user;
    public int type = 0;

    // Loads the users off the main thread and fills the list
    private class loadingTask extends AsyncTask<String, Void, String> {
        /**
         * Staging list for the worker thread, so myDataset is touched only in the main-thread
         * callbacks.
         */
        private final ArrayList loaded = new ArrayList();

        @Override
        protected void onPreExecute() {
            myDataset.clear();
            loading.setVisibility(View.VISIBLE);
            error_block.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The third argument is always 0 here and type goes last. Any exception from the
                // fetch is dropped, leaving loaded empty and so showing the error block.
                loaded.addAll(DAOG2.getFriendsList(getActivity(), user, 0, type));
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            myDataset.addAll(loaded);
            // Rows are shown only when at least one came back; otherwise the error block takes
            // their place and the list keeps no adapter.
            if (myDataset.size() > 0) {
                mLayoutManager = new StaggeredGridLayoutManager(1, 1);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mAdapter = new UserListAdapter(myDataset, getActivity(), user, 0, null, null, null, null, null);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                error_block.setVisibility(View.VISIBLE);
            }
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes( params );
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        final Window mobileView = Helpers.setDialogLayout(dialog, R.layout.pop_list_friends, -1, -1);
        loading = (ProgressBar) Helpers.configureDialogWindow(0, mobileView, dialog, 81, R.id.loading);

        back = (LinearLayout) dialog.findViewById(R.id.back);
        title = (TextView) dialog.findViewById(R.id.title);
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.list_friends);
        error_block = dialog.findViewById(R.id.error_block);

        // The title is the same whatever type is, unlike the followers list, which picks it from
        // type.
        title.setText(getResources().getString(R.string.friends));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // onPreExecute runs synchronously inside execute and uses loading and error_block, so the
        // lookups above must come first.
        new loadingTask().execute();

        if(!getActivity().isFinishing()){
            dialog.show();
        }
        return dialog;
    }
}

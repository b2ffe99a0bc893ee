/*
 * Builds a bottom dialog whose list is filled by an AsyncTask. onCreateDialog binds the views and
 * an adapter over myDataset, then starts the task, which fetches the entries on a worker thread
 * and copies them into myDataset on the main thread. The task's pre and post steps switch the
 * progress bar and error block.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.ContactInfoAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Source;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * Lists how to reach a news source (site, mail, social pages), loaded from the server. source must
 * be set before showing.
 */
public class pop_contact_source_info extends DialogFragment {
    public Source source;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private ArrayList myDataset = new ArrayList();
    private RecyclerView mRecyclerView;
    private ContactInfoAdapter mAdapter;
    private ProgressBar loading;
    private View error_block;
    private TextView sourcename;
    private ImageButton close;

    // Loads the source's contact entries off the main thread
    private class loadingTask extends AsyncTask<String, Void, String> {
        /**
         * Filled on the worker thread, apart from myDataset, and copied over only in
         * onPostExecute.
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
                loaded.addAll(DAOG2.getSourceContactInfo(getActivity(), source));
            } catch (Exception e) {
            }
            // The result string is unused; the entries travel through loaded.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The list the adapter shows is only changed here, on the main thread. An empty
            // answer, a failed one included, shows the error block instead of a list.
            myDataset.addAll(loaded);
            if (myDataset.size() > 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                error_block.setVisibility(View.VISIBLE);
            }
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);

        // The layout is requested at full width and wrapped height with bottom-centre gravity; the
        // call's result is used as the recycler, looked up by optionsListRecyclerView.
        mRecyclerView = (RecyclerView) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_contact_source_info, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.optionsListRecyclerView);
        loading = (ProgressBar) dialog.findViewById(R.id.loading);
        error_block = dialog.findViewById(R.id.error_block);
        sourcename = (TextView) dialog.findViewById(R.id.sourcename);
        close = (ImageButton) dialog.findViewById(R.id.close);

        // A missing source or name leaves the title as the layout has it instead of stopping the
        // dialog.
        try {
            sourcename.setText(source.getName());
        } catch (Exception e) {
        }
        // One column, vertical: the staggered grid acts as a plain vertical list.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new ContactInfoAdapter(myDataset, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Started before show; its onPreExecute runs at once on this thread, so loading,
        // error_block and the adapter must already be bound above.
        new loadingTask().execute();

        // A finishing activity gets no show call, though the dialog is still returned.
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }
}

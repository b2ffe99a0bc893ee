/*
 * Opens a full-screen dialog that lists the sources the user follows. onCreateDialog wires the
 * views and both back controls, then starts loadingTask. The task fetches the followed sources off
 * the main thread into sourcelist and copies each one, marked with type 2, into sources. Back on
 * the main thread it binds sources to a single-span RecyclerView through mySourcesAdapter. An
 * empty result reveals error_block, while the list is still attached.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.mySourcesAdapter;
import com.example.hmo.bns.models.Source;

import java.util.ArrayList;
import java.util.Iterator;

import ma.safe.bnflash.R;

public class mySources extends DialogFragment {
    /**
     * Cached instance returned by getInstance; it is created once and reused for every later call.
     */
    private static DialogFragment dialogFragment;
    View loading;
    View error_block;
    RecyclerView mRecyclerView;
    mySourcesAdapter mAdapter;
    StaggeredGridLayoutManager mLayoutManager;
    /**
     * Adapter data: the fetched sources after setType(2). It is cleared at the start of each load.
     */
    ArrayList sources = new ArrayList();
    /**
     * Raw result of Source.getFollowedSources; its size decides whether error_block is shown.
     */
    ArrayList sourcelist = new ArrayList();
    private LinearLayout back;
    private AppCompatImageButton ic_back;

    public mySources() {
    }

    public static DialogFragment getInstance() {
        if (null == dialogFragment)
            dialogFragment = new mySources();
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, 1, 1024, 1024);
        getActivity().getWindow().setSoftInputMode(16);
        dialog.setContentView(R.layout.pop_my_sources);
        dialog.getWindow().setLayout(-1, -1);
        Window window = dialog.getWindow();
        // Helpers.configureDialogWindow hands back the recycler view for the given id, and it is
        // kept for populateList.
        this.mRecyclerView = (RecyclerView) Helpers.configureDialogWindow(0, window, dialog, 81, R.id.myNewsSourcesRecyclerView);
        this.loading = dialog.findViewById(R.id.loading);
        this.back = (LinearLayout) dialog.findViewById(R.id.back);
        this.ic_back = (AppCompatImageButton) dialog.findViewById(R.id.ic_back);
        this.error_block = dialog.findViewById(R.id.error_block);
        // The back row and its icon button both only dismiss the dialog.
        this.back.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dismiss();
            }
        });
        this.ic_back.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // Started after the views are looked up, because onPreExecute runs during execute on this
        // thread and touches loading.
        new loadingTask().execute(new String[0]);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    class loadingTask extends AsyncTask<String, Integer, String> {
        loadingTask() {
        }

        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        /**
         * Runs off the main thread. loadSources always returns null, and onPostExecute ignores the
         * value.
         */
        protected String doInBackground(String... arg0) {
            return loadSources();
        }

        protected void onPostExecute(String result) {
            populateList();
        }

        protected String loadSources() {
            // If the fetch throws, the stack trace is printed and sourcelist keeps its earlier
            // contents. On a first load it therefore stays empty and the error block appears.
            try {
                sources.clear();
                sourcelist = Source.getFollowedSources(getActivity(), false, 0);
                Iterator it = sourcelist.iterator();
                while (it.hasNext()) {
                    Source post = (Source) it.next();
                    // Every source shown here is marked with type 2 before it reaches the adapter.
                    post.setType(2);
                    sources.add(post);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        protected void populateList() {
            // The error block is only made visible here; the layout manager and adapter are still
            // set and the spinner is hidden.
            if (sourcelist.size() == 0) {
                error_block.setVisibility(View.VISIBLE);
            }
            // A span count of 1, so items stack in a single line.
            mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new mySourcesAdapter(sources, getActivity());
            mRecyclerView.setAdapter(mAdapter);
            loading.setVisibility(View.GONE);
        }
    }
}

/*
 * Lists the editions available for the device's default country in a single-column list. onCreate
 * takes the country from Tools.defaultLocal, binds the list to LanguesAdapter together with the
 * fromsettings extra, and starts loadingTask. That task fetches the editions through DAOG2 off the
 * UI thread and then adds them to the list.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.LanguesAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SelectEditionActivity extends MyAppCompatActivity {

    /**
     * Value from Tools.defaultLocal that selects which editions are fetched.
     */
    int country = 0;
    ProgressBar loading;

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;

    LanguesAdapter mAdapter;
    ArrayList myDataset = new ArrayList();

    /**
     * Handed to the adapter; it becomes null when the intent has no such extra, replacing the "no"
     * default.
     */
    private String fromsettings = "no";

    public Context getActivity() {
        return SelectEditionActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_edition);

        Intent myIntent = getIntent();
        try {
            fromsettings = myIntent.getStringExtra("fromsettings");
        } catch (Exception e) {

        }

        country = Tools.defaultLocal(getActivity());

        mRecyclerView = (RecyclerView) findViewById(R.id.countrylist);
        loading = (ProgressBar) findViewById(R.id.loading);

        // single-column list
        try {
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // specify an adapter
            mAdapter = new LanguesAdapter(myDataset, getActivity(), 0, fromsettings);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
        }

        new loadingTask().execute();
    }



    class loadingTask extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and copied into myDataset only in onPostExecute.
         */
        private final ArrayList fetched = new ArrayList();
        //----- onPreExecute -----
        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }
        //----- Background thread -----
        @Override
        protected String doInBackground(String... params) {
            loadEditions();
            return null;
        }
        //----- UI thread -----
        @Override
        protected void onPostExecute(String s) {
            refreshEditions();
        }

        protected String loadEditions() {
            try {
                // A failed fetch is swallowed and leaves fetched empty, so the list stays empty
                // and only the progress bar is hidden.
                fetched.addAll(DAOG2.getEditionsCountry(getActivity(), country));
            } catch (Exception e) {
            }
            return null;
        }

        protected void refreshEditions() {
            try {
                // The fetched editions are added and the adapter notified on the UI thread, once the
                // background load has finished.
                myDataset.addAll(fetched);
                mAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {

            }
            loading.setVisibility(View.GONE);
        }
    }

}

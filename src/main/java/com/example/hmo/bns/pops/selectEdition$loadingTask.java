/*
 * Background loader for selectEdition: it clears the fragment's list and shows the spinner, fills
 * the list with Edition.getEditions, then builds a single-column list with an EditionAdapter and
 * hides the spinner. Any exception during loading or binding sets the error flag.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.EditionAdapter;
import com.example.hmo.bns.models.Edition;

class selectEdition$loadingTask extends AsyncTask {
    final selectEdition fragment;
    private boolean error;

    selectEdition$loadingTask(selectEdition fragment) {
        this.fragment = fragment;
        this.error = false;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the background work. 0 is View.VISIBLE.
        this.fragment.myDataset.clear();
        this.fragment.loading.setVisibility(0);
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return this.loadEditions();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showEditions();
    }

    protected String loadEditions() {
        try {
            this.fragment.myDataset.addAll(Edition.getEditions(this.fragment.getActivity()));
        } catch (Exception e) {
            this.error = true;
        }

        return null;
    }

    protected void showEditions() {
        try {
            // Span count 1 with orientation 1 (VERTICAL) gives a single vertical column.
            this.fragment.mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            this.fragment.mRecyclerView.setLayoutManager(this.fragment.mLayoutManager);
            this.fragment.mAdapter = new EditionAdapter(this.fragment.myDataset, this.fragment.thisContext);
            this.fragment.mRecyclerView.setAdapter(this.fragment.mAdapter);
        } catch (Exception e) {
            this.error = true;
        }

        // 8 is View.GONE, applied whether or not loading failed.
        this.fragment.loading.setVisibility(8);
        if (this.error) {
            ;
        } else if (this.fragment.myDataset.size() < 1) {
            ;
        }

    }
}

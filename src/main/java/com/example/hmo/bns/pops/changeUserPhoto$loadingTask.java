/*
 * Background loader for changeUserPhoto. doInBackground refills the fragment's shared photo list
 * from DAOG2. onPostExecute runs on the UI thread and either attaches a three-column grid adapter
 * over that list or dismisses the dialog when nothing came back.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.UserPhotosAdapter;
import com.example.hmo.bns.data.DAOG2;

class changeUserPhoto$loadingTask extends AsyncTask {
    final changeUserPhoto fragment;

    changeUserPhoto$loadingTask(changeUserPhoto fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // 0 is View.VISIBLE; the spinner stays up until showPhotos sets it to 8, View.GONE.
        this.fragment.loading.setVisibility(0);
    }

    protected String loadPhotos() {
        try {
            // The list is cleared first so a rerun does not duplicate photos. If the fetch throws,
            // the list stays empty and the dialog closes.
            this.fragment.myDataset.clear();
            this.fragment.myDataset.addAll(DAOG2.getPhotosForUsers(this.fragment.getActivity()));
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        showPhotos();
    }

    protected void showPhotos() {
        if (this.fragment.myDataset.size() > 0) {
            this.fragment.mLayoutManager = new StaggeredGridLayoutManager(3, 1);
            this.fragment.mRecyclerView.setLayoutManager(this.fragment.mLayoutManager);
            this.fragment.mAdapter = new UserPhotosAdapter(this.fragment.myDataset, this.fragment.getActivity(), this.fragment.getThis(), this.fragment.getActivity(), this.fragment.type, this.fragment.poploginphoto);
            this.fragment.mRecyclerView.setAdapter(this.fragment.mAdapter);
        } else {
            this.fragment.dismiss();
        }
        this.fragment.loading.setVisibility(8);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadPhotos();
    }
}

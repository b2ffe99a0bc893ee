/*
 * Loads the users who liked owner.post and fills the owning dialog's list. onPreExecute clears the
 * shared myDataset and shows the spinner. doInBackground fetches page 0 through DAOG2 straight
 * into myDataset. onPostExecute then either attaches a UserListAdapter or shows the error block.
 * The list, layout manager, adapter and views all live on the owning pop_users_likedPost.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;

class pop_users_likedPost$loadingTask extends AsyncTask {
    final pop_users_likedPost owner;

    protected String loadLikedUsers() {
        try {
            // Any exception is swallowed, which leaves myDataset empty or partly filled; the
            // display step then decides what to show from its size.
            owner.myDataset.addAll(DAOG2.getUserlikedPost(owner.post, 0));
        } catch (Exception e) {
        }
        return null;
    }

    protected void showLikedUsers() {
        // An empty result, including one caused by a failed fetch, shows error_block instead of
        // the list.
        if (owner.myDataset.size() > 0) {
            // Span count 1 with orientation 1 gives a single vertical column.
            owner.mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            owner.mRecyclerView.setLayoutManager(owner.mLayoutManager);
            owner.mAdapter = new UserListAdapter(owner.myDataset, owner.getActivity(), null, 1, owner.post, null, null, null, null);
            owner.mRecyclerView.setAdapter(owner.mAdapter);
        } else {
            owner.error_block.setVisibility(View.VISIBLE);
        }
        // The spinner is hidden on both branches.
        owner.loading.setVisibility(View.GONE);
    }

    pop_users_likedPost$loadingTask(pop_users_likedPost owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        owner.myDataset.clear();
        owner.loading.setVisibility(View.VISIBLE);
        owner.error_block.setVisibility(View.GONE);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadLikedUsers();
    }

    @Override
    protected void onPostExecute(Object obj) {
        showLikedUsers();
    }
}

/*
 * Loads the blocked-user list for popblockedusers. onPreExecute clears the owner's myDataset and
 * shows the spinner. loadBlockedUsers runs in the background: it reads blocked entries from DBS
 * and resolves each through DAOG2.getUserByid into myDataset. showBlockedUsers then binds a
 * BlockedUsersAdapter or shows the error block, and afterwards calls DAOG2.downloadBlockedUsers
 * with owner.me's private key.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.BlockedUsersAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

class popblockedusers$loadingTask extends AsyncTask {
    final popblockedusers owner;

    protected String loadBlockedUsers() {
        try {
            ArrayList arraylist = new ArrayList();
            // Each entry is cast to User and passed to getUserByid, so the stored list must hold
            // User objects or the cast throws.
            ArrayList ids = (ArrayList) DBS.BlockedUsers();
            // An exception on any entry ends the whole loop; users already added stay in myDataset
            // and the rest are skipped.
            for (Object id : ids) {
                User user = new User();
                User user1 = DAOG2.getUserByid((User) id);
                owner.myDataset.add(user1);
            }
        } catch (Exception e) {
        }
        return null;
    }

    protected void showBlockedUsers() {
        // An empty list, including one left empty by a failure, shows error_block.
        if (owner.myDataset.size() > 0) {
            owner.mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            owner.mRecyclerView.setLayoutManager(owner.mLayoutManager);
            owner.mAdapter = new BlockedUsersAdapter(owner.myDataset, owner.getActivity());
            owner.mRecyclerView.setAdapter(owner.mAdapter);
        } else {
            owner.error_block.setVisibility(View.VISIBLE);
        }
        owner.loading.setVisibility(View.GONE);
        try {
            // A null owner.me, left by a failed User.getUser, throws here; that exception and any
            // from the call are caught and ignored.
            DAOG2.downloadBlockedUsers(owner.me.getPrivatekey(), owner.getActivity());
        } catch (Exception e) {
        }
    }

    popblockedusers$loadingTask(popblockedusers owner) {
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
        return loadBlockedUsers();
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBlockedUsers();
    }
}

/*
 * Loads the users who liked the activity's post and shows them in a horizontal list. The shared
 * userDataset list is emptied on the UI thread before the task runs, filled on a worker thread,
 * then read back on the UI thread to pick which views to show and to build the adapter.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;

class ReadPostActivity$loadfriendlist extends AsyncTask<String, String, String>
{
    final ReadPostActivity activity;
    
    ReadPostActivity$loadfriendlist(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    /**
     * Runs on the worker thread and appends to the shared list, which onPreExecute has just
     * emptied, so repeat runs don't pile up duplicates. A failing fetch is swallowed, leaving the
     * list empty, and the result is null either way.
     */
    protected String loadLikedUsers()
    {
        try
        {
            this.activity.userDataset.addAll(DAOG2.getUserlikedPost(this.activity.post, 7));
            return null;
        }
        catch (Exception e) {}
        return null;
    }
    
    /**
     * Visibility follows the list size: 0 hides the whole block, 1 to 5 shows only the list, and 6
     * or more also shows the more-users icon.
     */
    protected void showLikedUsers()
    {
        if (this.activity.userDataset.size() == 0) {
            this.activity.likedusersblock.setVisibility(View.GONE);
        }
        if (this.activity.userDataset.size() > 0) {
            this.activity.userlist.setVisibility(View.VISIBLE);
        }
        if (this.activity.userDataset.size() > 5) {
            this.activity.ic_more_users.setVisibility(View.VISIBLE);
        }
        try
        {
                LinearLayoutManager manager = new LinearLayoutManager(this.activity.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                this.activity.userlist.setLayoutManager(manager);
                // The adapter wraps the same userDataset list that was just filled.
                UserListAdapter adapter = new UserListAdapter(this.activity.userDataset, this.activity.getActivity(), null, 1, this.activity.post, null, null, null, null);
                this.activity.userlist.setAdapter(adapter);
            return;
        }
        catch (Exception e) {}
    }

    @Override
    protected String doInBackground(String[] params) {
        return loadLikedUsers();
    }

    protected void onPostExecute(String s)
    {
        showLikedUsers();
    }

    protected void onPreExecute()
    {
        this.activity.userDataset.clear();
    }
}

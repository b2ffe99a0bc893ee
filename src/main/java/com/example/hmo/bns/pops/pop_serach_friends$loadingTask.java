/*
 * An AsyncTask that runs one friend search for its pop_serach_friends and shows the outcome.
 * onPreExecute shows the spinner and hides the error and list, doInBackground fetches with
 * fragment.search, and onPostExecute replaces myDataset and switches views. Params and result are
 * unused.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import java.util.Collection;

class pop_serach_friends$loadingTask extends AsyncTask
{
    final pop_serach_friends fragment;

    /**
     * Stays null when the fetch throws; addAll(null) then throws inside loadFriends, the list
     * stays empty and the error block is shown.
     */
    Collection results;

    final void loadFriends()
    {
        try{fragment.myDataset.clear();}catch (Exception e){}
       try{ fragment.myDataset.addAll(results);}catch (Exception e){}
    }

    final void updateViews()
    {

        try{fragment.mAdapter.notifyDataSetChanged();}catch (Exception e){}
        // 0 is View.VISIBLE and 8 is View.GONE; an empty result shows the error block and hides
        // the header and list.
        if(fragment.myDataset.size() == 0)
        {
            fragment.block_error.setVisibility(0);
            fragment.blockheader.setVisibility(8);
            fragment.friends_list.setVisibility(8);
        } else
        {
            fragment.block_error.setVisibility(8);
            fragment.blockheader.setVisibility(0);
            fragment.friends_list.setVisibility(0);
        }
        // The spinner is hidden in both branches.
        fragment.loading.setVisibility(8);
    }

    protected Object doInBackground(Object params[])
    {
       // Fetches the results only; the shared list is updated on the UI thread in onPostExecute.
       try{ results = DAOG2.getFriendsSearch(fragment.getActivity(),fragment.search);}catch (Exception e){}
        return null;
    }

    protected void onPostExecute(Object result)
    {
        loadFriends();
        updateViews();
    }

    protected void onPreExecute()
    {
        fragment.loading.setVisibility(0);
        fragment.block_error.setVisibility(8);
        fragment.friends_list.setVisibility(8);
    }

    pop_serach_friends$loadingTask(pop_serach_friends fragment)
    {
        this.fragment = fragment;
    }
}

/*
 * Fetches the next page of topics and appends it to the activity's list. isLoading is raised
 * before the fetch and cleared after the view refresh, so the activity can tell when a page is in
 * flight.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import java.util.List;

class TopicsActivity$loadingMoreTask extends AsyncTask {
    final TopicsActivity activity;

    private TopicsActivity$loadingMoreTask(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){
        activity.isLoading = true;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadMoreInBackground();
    }

    /**
     * Load topic stories async method
     */
    protected String loadMoreInBackground(){

        try{
            // lastId() and start describe what is already loaded. Each added topic raises start by
            // one, and addAds runs before it, so ads keep their spacing across pages.
            List localTopics= DAOG2.getFollowedTopics(activity.getActivity(), activity.lastId(), activity.start,0);
            for (int i = 0; i< localTopics.size(); i++){
                activity.addAds();
                activity.myDataset.add(localTopics.get(i));
                activity.start+=1;

            }
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Update listview after loding topic stories
     */

    @Override
    protected void onPostExecute(Object text) {
        updateRecyclerView();
    }

    // mettre la jour la list (vue)
    protected void updateRecyclerView() {
        try
        {
            activity.mRecyclerView.getRecycledViewPool().clear();
            activity.mAdapter.notifyDataSetChanged();

        }
        catch (Exception e)
        {

        }
        activity.isLoading = false;

    }
}

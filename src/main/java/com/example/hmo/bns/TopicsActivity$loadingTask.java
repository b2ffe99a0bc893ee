/*
 * Loads the first page of topics for TopicsActivity and shows the loading view during the fetch.
 * onPreExecute resets start to 0, and the fetch result is held in loadedTopics. onPostExecute then
 * adds the topics with ads between them and refreshes the adapter. Only after that does it attach
 * TopicsActivity$loadingTask$LoadMoreScrollListener.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

import java.util.List;

class TopicsActivity$loadingTask extends AsyncTask {
    final TopicsActivity activity;
    private List loadedTopics;

    TopicsActivity$loadingTask(TopicsActivity activity) {
        this.activity = activity;
    }



    @Override
    protected void onPreExecute(){
        activity.loading.setVisibility(View.VISIBLE);
        activity.isLoading = true;
        activity.start=0;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadTopicsInBackground();
    }

    /**
     * Load topic stories async method
     */
    protected String loadTopicsInBackground(){

        try{

           List localTopics= DAOG2.getFollowedTopics(activity.getActivity(), activity.lastId(), activity.start,0);

            loadedTopics = localTopics;
        }catch (Exception e){
            // A failed fetch leaves loadedTopics null. onPostExecute then skips adding and
            // refreshing, and only attaches the listener and hides the loading view.
            activity.StartGoToTopics(null);
        }
        return null;
    }

    /**
     * Update listview after loding topic stories
     * @param result
     */
    @Override
    protected void onPostExecute(Object result){
        if (loadedTopics != null) {
            for (int i=0; i< loadedTopics.size();i++){
                activity.addAds();
                activity.myDataset.add(loadedTopics.get(i));
                activity.start+=1;
            }
            activity.mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        activity.mRecyclerView.addOnScrollListener(new TopicsActivity$loadingTask$LoadMoreScrollListener(this, activity.mLayoutManager,7));
        activity.isLoading = false;
        activity.loading.setVisibility(View.GONE);
    }

}

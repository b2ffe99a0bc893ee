package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import java.util.ArrayList;

/**
 * Loads the next page and appends it; the busy flag keeps scroll events from starting overlapping
 * loads.
 */
class MyCommentsActivity$loadingMoreNewsTask extends AsyncTask<String, Void, String> {
    final MyCommentsActivity activity;
    // The page fetched in the background; it is appended on the main thread.
    private ArrayList loadedPage;

    MyCommentsActivity$loadingMoreNewsTask(MyCommentsActivity activity) {
        this.activity = activity;
    }


    protected void onPreExecute() {
        super.onPreExecute();
        activity.taskCurrentlyLoading = Boolean.TRUE;
    }


    protected String doInBackground(String... params) {
        try {
            MyCommentsActivity myCommentsActivity = activity;
            // Passes the current list to DAOG2; the rows are appended in onPostExecute.
            loadedPage = DAOG2.getNewsmycomments(myCommentsActivity.getActivity(), activity.newsList);
        } catch (Exception e) {
        }
        return null;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (loadedPage != null) {
            activity.putNewsListWithAds(loadedPage);
        }
        try {
            activity.newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // Cleared only after the refresh, so another page can be requested.
        activity.taskCurrentlyLoading = Boolean.FALSE;
    }
}

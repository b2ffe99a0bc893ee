package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import java.util.ArrayList;

/**
 * Loads the next page for endless scrolling and appends it with ads.
 */
class NewsTopicActivity$loadingMoreNewsTask extends AsyncTask<String, String, String> {
    final NewsTopicActivity activity;
    // The page fetched in the background; it is appended on the main thread.
    private ArrayList loadedPage;

    NewsTopicActivity$loadingMoreNewsTask(NewsTopicActivity newsTopicActivity) {
        super();
        activity = newsTopicActivity;
    }

    @Override // android.os.AsyncTask
    protected String doInBackground(String... strArr) {
        return loadMoreNews();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        if (loadedPage != null) {
            activity.putNewsListWithAds(loadedPage);
        }
        try {
            activity.newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // Clearing the flag lets the scroll listener start another page.
        activity.taskCurrentlyLoading = false;
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        // Set before the background work so the scroll listener does not start a second page at
        // once.
        activity.taskCurrentlyLoading = true;
    }

    /**
     * The page is kept here and appended to newsItems in onPostExecute, where the adapter is told.
     * Failures are dropped silently.
     */
    protected String loadMoreNews() {
        try {
            loadedPage = DAOG2.getnewslisttopic(activity.getActivity(), activity.newsItems, activity.search, activity.topic.getId(), false);
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}

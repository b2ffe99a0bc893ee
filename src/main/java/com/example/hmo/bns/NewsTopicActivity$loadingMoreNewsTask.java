package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

/**
 * Loads the next page for endless scrolling and appends it with ads.
 */
class NewsTopicActivity$loadingMoreNewsTask extends AsyncTask<String, String, String> {
    final NewsTopicActivity activity;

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
     * Items are appended to newsItems from the background thread; the adapter is only told in
     * onPostExecute. Failures are dropped silently.
     */
    protected String loadMoreNews() {
        try {
            activity.putNewsListWithAds(DAOG2.getnewslisttopic(activity.getActivity(), activity.newsItems, activity.search, activity.topic.getId(), false));
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}

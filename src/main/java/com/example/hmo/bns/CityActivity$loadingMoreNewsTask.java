/*
 * Loads the next page of city news for CityActivity in the background and appends it to the shared
 * list. The busy flag is set in onPreExecute and cleared in onPostExecute, and
 * CityActivity.doLoadMore checks it so only one load runs at a time.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import java.util.List;

class CityActivity$loadingMoreNewsTask extends AsyncTask<String, Void, String> {

    private final CityActivity activity;

    // Page fetched in the background; appended to the list on the main thread.
    private List loadedNews;

    CityActivity$loadingMoreNewsTask(CityActivity cityactivity) {
        super();
        this.activity = cityactivity;
    }

    protected String loadMoreNews() {
        try {
            // Passes the current list and false, where the first-page task passes true; on any
            // exception loadedNews stays null, so nothing is appended but the flag is still
            // cleared.
            loadedNews = DAOG2.getCityNewsList(activity.getActivity(), activity.newsList, activity.city, false, activity.search);
        } catch (Exception exception)
        {}
        return null;
    }

    protected String doInBackground(String... params)
    {
        return loadMoreNews();
    }

    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        if (loadedNews != null) {
            activity.newsList.addAll(loadedNews);
        }
        activity.mAdapter.notifyDataSetChanged();
        activity.taskCurrentlyLoading = false;
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.taskCurrentlyLoading = true;
    }
}

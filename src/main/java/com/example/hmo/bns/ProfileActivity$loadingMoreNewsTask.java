package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import java.util.ArrayList;

/**
 * Loads the next page of news when the list is scrolled near its end.
 */
class ProfileActivity$loadingMoreNewsTask extends AsyncTask<String, String, String> {

    ArrayList fetchedNews;
    final ProfileActivity activity;

    ProfileActivity$loadingMoreNewsTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The flag blocks the scroll listener from starting another page load while this one runs.
        activity.taskCurrentlyLoading = true;

    }

    @Override
    protected String doInBackground(String... strings) {

        this.fetchMoreNews();

        return null;
    }

    protected String fetchMoreNews() {
        try {

            // The current list is passed so the DAO can work out what has already been loaded;
            // the page is added to the shown list on the main thread, in onPostExecute.
            fetchedNews = DAOG2.getnewslistprofile(activity.getActivity(), activity.newsList, activity.user.getPublickey()
            );

        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(String l) {
        super.onPostExecute(l);
        if (fetchedNews != null) {
            activity.putNewsListWithAds(fetchedNews, false);
        }
        try {
            activity.newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        // The flag is reset only here, so the next onLoadMore can start another load.
        activity.taskCurrentlyLoading = false;


    }
}

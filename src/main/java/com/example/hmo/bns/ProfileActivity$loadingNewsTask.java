/*
 * Loads the first page of the profile user's news and attaches infinite scrolling. Before
 * fetching, it shows the loading view, raises the activity's taskCurrentlyLoading flag and empties
 * loadedNews. Afterwards it appends the page, with ad slots, to newsList and hides the loading
 * view. It then drops the flag and registers a scroll listener that starts loadingMoreNewsTask.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

class ProfileActivity$loadingNewsTask extends AsyncTask<String, String, String> {
    final ProfileActivity activity;
    private Boolean error = false;

    ProfileActivity$loadingNewsTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loading.setVisibility(View.VISIBLE);
        activity.taskCurrentlyLoading = true;
        activity.loadedNews.clear();
    }

    @Override
    protected String doInBackground(String... strings) {

        this.fetchNews();

        return null;
    }

    protected String fetchNews() {
        try {

            // loadedNews is empty at this point, having been cleared in onPreExecute, so the DAO
            // is given no already-loaded items.
            activity.loadedNews.addAll(DAOG2.getnewslistprofile(activity.getActivity(), activity.loadedNews, activity.user.getPublickey()));

        } catch (Exception e) {
            error = true;
        }
        return null;
    }


    @Override
    protected void onPostExecute(String l) {
        super.onPostExecute(l);
        activity.putNewsListWithAds(activity.loadedNews, true);

        try {
            activity.newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        activity.loading.setVisibility(View.GONE);
        activity.taskCurrentlyLoading = false;

        activity.newslistRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(activity.mLayoutManager, 7) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Triggered only when new data needs to be appended to the list
                if (!activity.taskCurrentlyLoading) {
                    // The flag checked above is set by whichever news task is running, which keeps
                    // two page loads from overlapping.
                    activity.taskLoadingMoreNews = new ProfileActivity$loadingMoreNewsTask(activity);
                    activity.taskLoadingMoreNews.execute();
                }
            }
        });

    }
}

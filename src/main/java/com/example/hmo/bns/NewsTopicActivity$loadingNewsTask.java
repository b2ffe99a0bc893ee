/*
 * First-page loader for the topic news list. onPreExecute shows the spinner, hides the error block
 * and sets taskCurrentlyLoading. loadNews fetches into activity.fetchedNews off the main thread.
 * onPostExecute merges that list with ads and shows the error, empty or list view. It then clears
 * the flag and attaches the endless-scroll listener that starts loadingMoreNewsTask.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

import ma.safe.bnflash.R;

class NewsTopicActivity$loadingNewsTask extends AsyncTask<String, String, String> {
    final NewsTopicActivity activity;
    /**
     * Set only when the fetch throws; it picks the connection-error message over the empty-list
     * one.
     */
    private Boolean error = false;

    NewsTopicActivity$loadingNewsTask(NewsTopicActivity newsTopicActivity) {
        super();
        activity = newsTopicActivity;
    }

    @Override // android.os.AsyncTask
    protected String doInBackground(String... strArr) {
        return loadNews();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        activity.putNewsListWithAds(activity.fetchedNews);
        try {
            if (error.booleanValue()) {
                NewsTopicActivity newsTopicActivity = activity;
                newsTopicActivity.displayError(newsTopicActivity.getResources().getString(R.string.coudnotloadnews), activity.getResources().getString(R.string.error_no_connexion), R.drawable.icon_bad_request);
            } else if (activity.fetchedNews.size() != 0) {
                activity.error_block.setVisibility(View.GONE);
                activity.newslistRecyclerView.setVisibility(View.VISIBLE);
            } else {
                NewsTopicActivity newsTopicActivity2 = activity;
                newsTopicActivity2.displayError(newsTopicActivity2.getResources().getString(R.string.no_news), activity.getResources().getString(R.string.error_no_news), R.drawable.icon_no_news);
            }
        } catch (Exception e) {
        }
        // Failures here are ignored so the spinner and the loading flag below are still reset.
        try {
            activity.newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        activity.loading.setVisibility(View.GONE);
        activity.taskCurrentlyLoading = false;
        // The listener is attached only after the first page is in, so scrolling cannot start a
        // load-more before then.
        activity.newslistRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(activity.mLayoutManager, 7) {

            @Override // com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener
            public void onLoadMore(int i, int i2) {
                // taskCurrentlyLoading is shared by both list tasks; while either is running,
                // scroll events start nothing.
                if (!activity.taskCurrentlyLoading.booleanValue()) {
                    NewsTopicActivity newsTopicActivity = activity;
                    newsTopicActivity.taskLoadingMoreNews = new NewsTopicActivity$loadingMoreNewsTask(newsTopicActivity);
                    activity.taskLoadingMoreNews.execute();
                }
            }
        });
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loading.setVisibility(View.VISIBLE);
        activity.error_block.setVisibility(View.GONE);
        // Set before the background work starts, so the scroll listener ignores load-more requests
        // during the first load.
        activity.taskCurrentlyLoading = true;
    }

    /**
     * Passes the current list so the fetch can work out the next page. On failure the previous
     * fetchedNews is still inserted, in onPostExecute.
     */
    protected String loadNews() {
        try {
            activity.fetchedNews = DAOG2.getnewslisttopic(activity.getActivity(), activity.newsItems, activity.search, activity.topic.getId(), true);
        } catch (Exception e) {
            error = true;
        }
        return null;
    }
}

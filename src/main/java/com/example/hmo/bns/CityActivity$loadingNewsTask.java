/*
 * Loads the first page of news for CityActivity. onPreExecute marks the activity busy, empties the
 * shared list, hides the error block and shows the spinner. The background step fetches with the
 * first-page flag set to true. onPostExecute adds the results, stops the swipe spinner and
 * attaches an endless-scroll listener that calls doLoadMore. It then shows the error block if
 * nothing was loaded and clears the busy flag.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.EndlessLMRecyclerViewScrollListener;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

import java.util.List;

class CityActivity$loadingNewsTask extends AsyncTask<String, Void, String> {

    private final CityActivity  activity;

    // First page fetched in the background; added to the list on the main thread.
    private List loadedNews;

    CityActivity$loadingNewsTask(CityActivity cityactivity) {
        super();
        this.activity = cityactivity;
    }

    protected String loadNews() {
        try {
            // An exception leaves loadedNews null; onPostExecute then adds nothing and shows the
            // error block.
            loadedNews = DAOG2.getCityNewsList(activity.getActivity(), activity.newsList, activity.city, true, activity.search);
        } catch(Exception e) { e.printStackTrace(); }
        return null;
    }

    protected String doInBackground(String... params)
    {
        return loadNews();
    }

    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        if (loadedNews != null) {
            activity.newsList.addAll(loadedNews);
        }
        activity.mAdapter.notifyDataSetChanged();
        activity.mSwipeRefreshLayout.setRefreshing(false);


        // span picks which layout manager onCreate installed: a grid in mLayoutManager when span >
        // 1, otherwise the linear layoutManager. The listener must wrap the one that is actually
        // set, since the other is null.
        if (activity.span > 1) {
            activity.mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(activity.mLayoutManager, 7)
            {
                public void onLoadMore(int page, int totalItemsCount)
                {
                    activity.doLoadMore();
                }
            });
        } else {
            activity.mRecyclerView.addOnScrollListener(new EndlessLMRecyclerViewScrollListener(activity.layoutManager, 7, 1)
            {
                public void onLoadMore(int page, int totalItemsCount)
                {
                    activity.doLoadMore();
                }
            });
        }

        // Checked after addAll, so this covers both a failed fetch and an empty result.
        if (activity.newsList.size() == 0) {
            activity.error_block.setVisibility(View.VISIBLE);
        }

        activity.taskCurrentlyLoading = false;
        activity.loading.setVisibility(View.GONE);

    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.taskCurrentlyLoading = true;

        //on vide la liste et on cache le msg d'erreur/acceuil, et on montre le loading
        activity.newsList.clear();

        activity.error_block.setVisibility(View.GONE);
        activity.loading.setVisibility(View.VISIBLE);
    }
}

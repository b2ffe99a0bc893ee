/*
 * Loads the first page for SourceNewsProfile after each refreshAll. onPreExecute shows the
 * spinner, hides the error panel and raises taskCurrentlyLoading. doInBackground fetches into
 * loadedNews with the flag true. onPostExecute appends the page with ads and shows the connection
 * error, the empty-feed message or the list. It then clears the flag and attaches the scroll
 * listener that loads further pages.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

import ma.safe.bnflash.R;

class loadingNewsTask extends AsyncTask<String, Void, String>
{
    private final SourceNewsProfile profile;

    /**
     * Set only when the fetch throws; it selects the connection-error panel in onPostExecute.
     */
    private Boolean error =false;

    loadingNewsTask(SourceNewsProfile profile)
    {
        this.profile = profile;
    }


    @Override
    protected String doInBackground(String... params)
    {
        return loadNews();
    }

    protected String loadNews()
    {

        try
        {
            Activity activity = profile.getActivity();
            // If this call throws, loadedNews keeps its earlier value and error is set. The values
            // are still passed to putNewsListWithAds in onPostExecute.
            profile.loadedNews = DAOG2.getSourceNews(activity, profile.newsList, profile.search, profile.source,true);

        }
        catch (Exception e)
        {
            error = true;
        }

        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        profile.loading.setVisibility(View.VISIBLE);
        profile.error_block.setVisibility(View.GONE);
        profile.taskCurrentlyLoading = true;
    }

    @Override
    protected void onPostExecute(String news)
    {
        super.onPostExecute(news);
        profile.putNewsListWithAds(profile.loadedNews);
        try
        {
            // A thrown fetch takes priority over an empty result. Emptiness is judged on this page
            // alone, not on the whole newsList.
            if(error)
            {
                profile.displayError(profile.getResources().getString(R.string.coudnotloadnews),profile.getResources().getString (R.string.error_no_connexion),R.drawable.icon_bad_request);
            }
            else
            {
                if(profile.loadedNews.size() != 0)
                {
                    profile.error_block.setVisibility(View.GONE);
                    profile.newslistRecyclerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    profile.displayError(profile.getResources().getString(R.string.no_news),profile.getResources().getString (R.string.error_no_news),R.drawable.icon_no_news);
                }
            }
        }
        catch (Exception e)
        {
        }


        try
        {
            profile.newsAdapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
        }
        profile.loading.setVisibility(View.GONE);
        profile.taskCurrentlyLoading = false;
        // Attached after the flag is cleared. onLoadMore starts loadingMoreNewsTask only when no
        // load is marked as running. That task raises the flag in onPreExecute, which runs inside
        // execute(), so a second callback right after sees the flag set.
        profile.newslistRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(profile.mLayoutManager,7) {
            @Override
            public void onLoadMore(int page, int totalItemsCount)
            {
                if (!profile.taskCurrentlyLoading)
                {
                    profile.taskLoadingMoreNews = new loadingMoreNewsTask(profile);
                    profile.taskLoadingMoreNews.execute();
                }
            }
        });
    }

}

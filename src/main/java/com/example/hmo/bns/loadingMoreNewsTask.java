/*
 * Fetches the next page of the current source's news for SourceNewsProfile. It passes the current
 * newsList, search and source with the flag false, and appends the page on the main thread through
 * putNewsListWithAds. taskCurrentlyLoading stays true from onPreExecute to onPostExecute, which
 * stops the scroll listener from starting another page meanwhile.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import java.util.ArrayList;

class loadingMoreNewsTask extends AsyncTask<String, Void, String>
{
    private final SourceNewsProfile profile;

    // The page fetched in the background; it is appended on the main thread.
    private ArrayList loadedPage;

    loadingMoreNewsTask(SourceNewsProfile profile)
    {
        this.profile = profile;
    }


    @Override
    protected String doInBackground(String... params)
    {
        return loadMoreNews();
    }

    protected String loadMoreNews()
    {

        try
        {
            Activity activity = profile.getActivity();
            // Errors are dropped, so a failed page adds nothing.
            loadedPage = DAOG2.getSourceNews(activity, profile.newsList, profile.search, profile.source, false);

        }
        catch (Exception e)
        {

        }

        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        profile.taskCurrentlyLoading = true;
    }

    @Override
    protected void onPostExecute(String news)
    {
        super.onPostExecute(news);
        // With no page, only the adapter refresh below runs, and the flag is still cleared at the
        // end.
        if (loadedPage != null)
        {
            profile.putNewsListWithAds(loadedPage);
        }
        try
        {
            profile.newsAdapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
        }
        profile.taskCurrentlyLoading = false;
    }

}

/*
 * Loads the first page of news items that carry the user's comments, then shows the list, a
 * connection error or an empty-state message. onPreExecute shows the spinner and clears loadedNews
 * on the main thread. doInBackground replaces activity.loadedNews with the DAOG2 result, and
 * onPostExecute passes that list through putNewsListWithAds before choosing what to show.
 * taskCurrentlyLoading stays true from onPreExecute until the end of onPostExecute.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

import ma.safe.bnflash.R;

class MyCommentsActivity$loadingNewsTask extends AsyncTask<String, Void, String> {
    final MyCommentsActivity activity;
    /**
     * Set only in doInBackground's catch, and checked before the empty test, so a failed fetch
     * shows the connection error rather than the no-comment message.
     */
    private Boolean error = Boolean.FALSE;

    MyCommentsActivity$loadingNewsTask(MyCommentsActivity activity) {
        this.activity = activity;
    }


    protected void onPreExecute() {
        super.onPreExecute();
        activity.loading.setVisibility(View.VISIBLE);
        activity.error_block.setVisibility(View.GONE);
        activity.taskCurrentlyLoading = Boolean.TRUE;
        activity.loadedNews.clear();
    }


    protected String doInBackground(String... params) {
        try {
            // On failure loadedNews keeps its cleared contents, so putNewsListWithAds in
            // onPostExecute appends nothing.
            activity.loadedNews = DAOG2.getNewsmycomments(activity.getActivity(),activity.newsList);
        } catch (Exception e) {
            error = Boolean.TRUE;
            e.printStackTrace();
        }
        return null;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        activity.putNewsListWithAds(activity.loadedNews);
        try {
            if (error) {
                activity.displayError(activity.getResources().getString(R.string.coudnotloadnews),activity.getResources().getString(R.string.error_no_connexion),R.drawable.icon_bad_request);
            } else
            if (activity.loadedNews.size() != 0) {
                activity.error_block.setVisibility(View.GONE);
                activity.newslistRecyclerView.setVisibility(View.VISIBLE);
            } else {
                activity.displayError(activity.getResources().getString(R.string.no_comment),activity.getResources().getString(R.string.no_comment_to_load),R.drawable.ic_no_comment);
            }
        } catch (Exception e) {
        }
        try {
            activity.newsAdapter.notifyDataSetChanged();
        } catch (Exception e2) {
        }
        activity.loading.setVisibility(View.GONE);
        activity.taskCurrentlyLoading = Boolean.FALSE;
        // Added only after this first load has finished and taskCurrentlyLoading is back to false.
        activity.newslistRecyclerView.addOnScrollListener(new MyCommentsActivity$loadingNewsTask$LoadMoreScrollListener(this, activity.mLayoutManager, 7));
    }
}

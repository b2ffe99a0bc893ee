/*
 * Loads news related to the current item in the background and shows it under the article with one
 * ad slot mixed in. doInBackground fetches from DAOG2 only when the item's related list is empty
 * and tags each result with view type 4. onPostExecute binds the list to relatedNewsList, inserts
 * an ad placeholder, refreshes the header and records the read through DAOG2.userReadNews. It is
 * started from the end of the comments task's onPostExecute.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

class NewsVideoActivity$loadingRelatedNewsTask extends AsyncTask<String, Void, String> {
    final /* synthetic */ NewsVideoActivity activity;

    NewsVideoActivity$loadingRelatedNewsTask(NewsVideoActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String doInBackground(String... params) {
        try {
            // An existing related list is reused as is, so running the task again does not fetch
            // or append duplicates.
            if (this.activity.news.getRelated().size() == 0) {
                ArrayList<News> list = null;
                try {
                    list = DAOG2.getRelatedNewsList(this.activity.getActivity(), this.activity.news.getId(), this.activity.news.getSource().getId());
                } catch (Exception e) {
                }
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    News news = (News) it.next();
                    // View type 4 is the row type NewsAdapter uses for these related items.
                    news.setViewType(4);
                    this.activity.news.getRelated().add(news);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Arguments (1, 1) set one span and the orientation the layout manager receives.
            this.activity.layoutManager = new myStaggeredGridLayoutManager(1, 1);
            this.activity.relatedNewsList.setLayoutManager(this.activity.layoutManager);
            this.activity.newsAdapter = new NewsAdapter(this.activity.getActivity(), this.activity.news.getRelated(), true, 0, 0, null, null);
            this.activity.relatedNewsList.setAdapter(this.activity.newsAdapter);
        } catch (Exception e) {
        }
        News emptynews;
        try {
            // An ad slot is added only when there is at least one related item and ads are
            // allowed; YouTube items also need youtubeAdsEnabled to be "true".
            if (this.activity.news.getRelated().size() > 0 && Tools.showAds(this.activity.getActivity())) {
                if (Tools.isYoutubeUrl(this.activity.news.getUrl())) {
                    if (this.activity.youtubeAdsEnabled.equals("true")) {
                        emptynews = new News();
                        // View type 102 marks the placeholder as an ad row; getNextAds receives
                        // the adapter so the ad can be attached to this entry.
                        emptynews.setViewType(102);
                        emptynews.setAdvert(this.activity.adsHelper.getNextAds(this.activity.nativeadunit, emptynews, this.activity.getActivity(), this.activity.newsAdapter));
                        // Index 1 puts the ad after the first related item; with exactly one item
                        // it becomes the last entry.
                        this.activity.news.getRelated().add(1, emptynews);
                    }
                } else {
                    emptynews = new News();
                    emptynews.setViewType(102);
                    emptynews.setAdvert(this.activity.adsHelper.getNextAds(this.activity.nativeadunit, emptynews, this.activity.getActivity(), this.activity.newsAdapter));
                    this.activity.news.getRelated().add(1, emptynews);
                }
            }
        } catch (Exception e) {
        }
        try {
            this.activity.newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        try {
            this.activity.refreshBlockRelatedHeader(this.activity.news);
        } catch (Exception e) {
        }
        try {
            // Runs last, after the related list is shown, and its failure is ignored.
            DAOG2.userReadNews(this.activity.getActivity(), this.activity.news);
        } catch (Exception e) {
        }
    }
}

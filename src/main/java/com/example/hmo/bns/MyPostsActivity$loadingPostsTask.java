/*
 * Runs the first load of the user's posts. It shows the spinner, fetches a page through DAOG2 off
 * the main thread, appends it to postsList, then shows the list, an error message or the no-posts
 * message. On each run it rebinds the retry button and replaces the scroll listeners, and it keeps
 * taskCurrentlyLoading true until the very end of onPostExecute.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

import java.util.Collection;

import ma.safe.bnflash.R;

class MyPostsActivity$loadingPostsTask extends AsyncTask<String, Void, String> {
        final MyPostsActivity activity;
        private Boolean error = Boolean.FALSE;
        private Collection posts;

        MyPostsActivity$loadingPostsTask(MyPostsActivity activity) {
            this.activity = activity;
        }


        protected void onPreExecute() {
            super.onPreExecute();
            activity.taskCurrentlyLoading = true;
            activity.loading.setVisibility(View.VISIBLE);
            activity.error_block.setVisibility(View.GONE);
        }


        protected String doInBackground(String... params) {
            try {
                // The adapter's list is filled on the UI thread in onPostExecute.
                posts = DAOG2.getMyPosts(activity.getActivity(),activity.postsList);
            } catch (Exception e) {
                // Only an exception sets this. A null result without one leaves posts null, so the
                // empty list then gets the no-posts message.
                error = Boolean.TRUE;
            }
            return null;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (posts != null) {
                activity.postsList.addAll(posts);
            }
            activity.newsAdapter.notifyDataSetChanged();
            activity.loading.setVisibility(View.GONE);
            // The error branch changes both texts but not ic_error, so whatever icon is already
            // set stays.
            if (error) {
                activity.error_first_text.setText(activity.getResources().getString(R.string.error));
                activity.error_description_text.setText(activity.getResources().getString(R.string.oops));
                activity.error_block.setVisibility(View.VISIBLE);
            } else if (activity.postsList.size() == 0) {
                activity.ic_error.setImageResource(R.drawable.ic_notebook);
                activity.error_first_text.setText(activity.getResources().getString(R.string.no_posts));
                activity.error_description_text.setText(activity.getResources().getString(R.string.no_posts_description));
                activity.error_block.setVisibility(View.VISIBLE);
            }
            // Rebound on every load, so the retry button always refers to the latest task.
            activity.tryagain_btn.setOnClickListener(new MyPostsActivity$loadingPostsTask$TryAgainClickListener(this));
            // The listener of an earlier load is removed first, so only one asks for more pages.
            activity.newslistRecyclerView.clearOnScrollListeners();
            activity.newslistRecyclerView.addOnScrollListener(new MyPostsActivity$loadingPostsTask$LoadMoreScrollListener(this, activity.mLayoutManager, 7));
            activity.taskCurrentlyLoading = false;
        }
    }

/*
 * Fetches another page of the user's posts through DAOG2 and appends it to postsList on the main
 * thread, then refreshes the adapter. taskCurrentlyLoading is cleared at the start of
 * onPostExecute, before the rows are added. If DAOG2 throws, morePosts stays null and nothing is
 * appended.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import java.util.Collection;

import com.example.hmo.bns.data.DAOG2;

class MyPostsActivity$loadingMorePostsTask extends AsyncTask<String, Void, String> {
    final MyPostsActivity activity;
    private Collection morePosts;

    MyPostsActivity$loadingMorePostsTask(MyPostsActivity activity) {
        this.activity = activity;
    }


    protected void onPreExecute() {
        super.onPreExecute();
        activity.taskCurrentlyLoading = true;
    }


    protected String doInBackground(String... params) {
        try {
            // Passes the current list to DAOG2; the adapter's list is changed on the UI thread.
            morePosts = DAOG2.getMyPosts(activity.getActivity(),activity.postsList);
        } catch (Exception e) {
        }
        return null;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        activity.taskCurrentlyLoading = false;
        if (morePosts != null) {
            activity.postsList.addAll(morePosts);
            morePosts = null;
        }
        activity.newsAdapter.notifyDataSetChanged();
    }
}

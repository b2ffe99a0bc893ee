/*
 * Fetches the profile user's data off the main thread. Back on the main thread, it puts a profile
 * entry at the top of the shared news list and starts the first news page load. When both the
 * sender and friendship values on the user are 0, it also shows a friendship request dialog. It
 * reads and replaces the owning ProfileActivity's user field, so the news task started here sees
 * the refreshed user.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.pops.pop_friendship_request;

//load user Data
class ProfileActivity$loadUserData extends AsyncTask<String, String, String> {
    final ProfileActivity activity;

    ProfileActivity$loadUserData(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

        this.fetchUserData();
        return null;
    }

    protected String fetchUserData() {
        try {

            // Replaces activity.user with the fetched one, looked up by the current user's public
            // key; if the call throws, the user that came in with the intent stays in place.
            activity.user = DAOG2.getUserData(activity.user.getPublickey(), activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String l) {
        super.onPostExecute(l);

        // add user data to list as Profiledata
        News userData = new News();
        userData.setViewType(19);
        userData.setAttached(activity.user);
        // Index 0 keeps this entry ahead of every news item, since the news task is only started
        // below, after the entry is in place.
        activity.newsList.add(0, userData);

        try {
            activity.newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        activity.taskLoadingNews = new ProfileActivity$loadingNewsTask(activity);
        activity.taskLoadingNews.execute();


        try {
            if (activity.user.getUsersender() == 0 && activity.user.getFriendship() == 0) {
                pop_friendship_request pop_friendship_request_layout = new pop_friendship_request();
                pop_friendship_request_layout.user = activity.user;
                pop_friendship_request_layout.newsadapter = activity.newsAdapter;
                pop_friendship_request_layout.show(activity.getActivity().getFragmentManager(), "");

            }
        } catch (Exception e) {

        }

    }
}

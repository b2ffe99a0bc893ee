/*
 * Loads the topics followed by the profile user into the activity's followedtopics list in the
 * background. On the main thread it then appends them to the user's own followed-topics list.
 * Fetch failures are swallowed, leaving the list as it was.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

//loadfollowed topics
class ProfileActivity$loadfollowedtopics extends AsyncTask<String, String, String> {

    final ProfileActivity activity;
    private Boolean error = false;

    ProfileActivity$loadfollowedtopics(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

        this.fetchFollowedTopics();
        return null;
    }

    protected String fetchFollowedTopics() {
        try {

            activity.followedtopics.addAll(DAOG2.getFollowersTopics(0, activity.user, activity.getActivity()));


        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(String l) {
        super.onPostExecute(l);
        try {
            // Any exception from this step is caught and ignored, so the user's list is left
            // unchanged.
            activity.user.getFollowedtopics().addAll(activity.followedtopics);
        } catch (Exception e) {

        }

    }
}

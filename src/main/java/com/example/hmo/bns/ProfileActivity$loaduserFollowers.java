/*
 * Loads the profile user's followers into the activity's followerslist in the background, then on
 * the main thread appends that list to the user's own followers list. Errors in either step are
 * caught and ignored, so a failed fetch just adds nothing.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

//load real follwers
class ProfileActivity$loaduserFollowers extends AsyncTask<String, String, String> {

    final ProfileActivity activity;
    private Boolean error = false;

    ProfileActivity$loaduserFollowers(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }

    @Override
    protected String doInBackground(String... strings) {

        this.fetchFollowers();
        return null;
    }

    protected String fetchFollowers() {
        try {

            activity.followerslist.addAll(DAOG2.getFollowersUser(0, activity.user, activity.getActivity()));

        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(String l) {
        super.onPostExecute(l);
        try {
            activity.user.getFollowerslist().addAll(activity.followerslist);
        } catch (Exception e) {

        }

    }
}

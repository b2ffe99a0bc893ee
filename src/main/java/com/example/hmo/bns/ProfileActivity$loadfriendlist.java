/*
 * Loads the profile user's friends. The activity's userDataset is cleared on the main thread,
 * refilled in the background from DAOG2.getFriendsList, and then copied into the user's own friend
 * list.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

//load Friends
class ProfileActivity$loadfriendlist extends AsyncTask<String, String, String> {

    final ProfileActivity activity;

    private ProfileActivity$loadfriendlist(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        try {
            // Clearing here, before the background step, keeps a rerun from stacking a second copy
            // of the friends.
            activity.userDataset.clear();
        } catch (Exception e) {
        }
    }

    @Override
    protected String doInBackground(String... strings) {

        this.fetchFriends();

        return null;
    }

    protected String fetchFriends() {
        try {
            activity.userDataset.addAll(DAOG2.getFriendsList(activity.getActivity(), activity.user, 5, 0));
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(String string) {
        applyFriends();
    }

    protected void applyFriends() {
        try {
            activity.user.getUserlist().addAll(activity.userDataset);

        } catch (Exception e) {

        }
    }
}

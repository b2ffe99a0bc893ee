package com.example.hmo.bns.pops;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import java.util.ArrayList;

/**
 * Loads further users when the list scrolls near its end. The DAOG2 call receives the current list
 * as an argument, and its result is appended to the list on the main thread.
 */
class popLikeDislikePostComment$loadingMoreUsersTask extends AsyncTask<String, String, String> {
       final popLikeDislikePostComment owner;
       // The users fetched in the background; null when the call failed.
       private ArrayList loadedUsers;

        popLikeDislikePostComment$loadingMoreUsersTask(popLikeDislikePostComment owner) {
            this.owner = owner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Set on the UI thread before the work starts, so the scroll listener does not start a
            // second load at the same time.
            owner.taskCurrentlyLoading = true;
        }

        protected String loadMoreUsers() {
            try {

                // This runs on a background thread, so the list is only read here; a failure leaves
                // it as it is.
                loadedUsers = DAOG2.getUsersLikePostComment(owner.getActivity(), owner.comment, owner.type, owner.userlist);
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected String doInBackground(String... p) {
            return loadMoreUsers();
        }

        @Override
        protected void onPostExecute(String st) {
            super.onPostExecute(st);
            if (loadedUsers != null) {
                owner.userlist.addAll(loadedUsers);
            }
            try {
                owner.uAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            // Reset after notifying the adapter, which allows the next scroll-triggered load.
            owner.taskCurrentlyLoading = false;
        }
    }

package com.example.hmo.bns.pops;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

/**
 * Loads further users when the list scrolls near its end. It clears the list and refills it with
 * the result of the DAOG2 call, which receives the current list as an argument.
 */
class popLikeDislikePostComment$loadingMoreUsersTask extends AsyncTask<String, String, String> {
       final popLikeDislikePostComment owner;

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

                // This runs on a background thread while the adapter may read the same list. Any
                // exception leaves the list empty or partly filled.
                owner.userlist.clear();
                owner.userlist.addAll(DAOG2.getUsersLikePostComment(owner.getActivity(), owner.comment, owner.type, owner.userlist));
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
            try {
                owner.uAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            // Reset after notifying the adapter, which allows the next scroll-triggered load.
            owner.taskCurrentlyLoading = false;
        }
    }

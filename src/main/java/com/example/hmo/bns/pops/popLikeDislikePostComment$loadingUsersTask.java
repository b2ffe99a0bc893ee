/*
 * Loads the first page of users who liked or disliked a comment, replaces the list with it, then
 * shows either an empty-state message or the like and dislike counts. onPreExecute shows the
 * spinner and raises owner.taskCurrentlyLoading, the DAOG2 call runs in doInBackground, and
 * onPostExecute fills owner.userlist, updates the views and clears the flag. Once the first page
 * is in place it attaches a scroll listener to the list for later pages.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

import java.util.ArrayList;

import ma.safe.bnflash.R;

class popLikeDislikePostComment$loadingUsersTask extends AsyncTask<String, String, String> {
        final popLikeDislikePostComment owner;
        // The first page, fetched in the background and put in the list on the main thread.
        private ArrayList loadedUsers;

        popLikeDislikePostComment$loadingUsersTask(popLikeDislikePostComment owner) {
            this.owner = owner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These run on the main thread before the background call, so the spinner shows and
            // any earlier error block is hidden while the request is pending.
            owner.loading.setVisibility(View.VISIBLE);
            owner.errorblock.setVisibility(View.GONE);
            owner.taskCurrentlyLoading = true;
        }

        protected String loadUsers() {
            try {
                // A first page: no users are loaded yet.
                loadedUsers = DAOG2.getUsersLikePostComment(owner.getActivity(), owner.comment, owner.type, new ArrayList());
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadUsers();
        }

        @Override
        protected void onPostExecute(String st) {
            super.onPostExecute(st);
            // Clearing first makes this a replacement: a failed call leaves loadedUsers null, the
            // list stays empty and the error block is shown below.
            owner.userlist.clear();
            if (loadedUsers != null) {
                owner.userlist.addAll(loadedUsers);
            }
            try {
                if (owner.userlist.size() == 0) {
                    owner.errorblock.setVisibility(View.VISIBLE);
                    // type 1 is the likes tab and gets the no-like strings; any other value, such
                    // as 2, gets the no-dislike strings.
                    if (owner.type == 1) {
                        owner.error_first_text.setText(owner.getResources().getString(R.string.nolike));
                        owner.error_description_text.setText(owner.getResources().getString(R.string.nolike_description));
                    } else {
                        owner.error_first_text.setText(owner.getResources().getString(R.string.nodislike));
                        owner.error_description_text.setText(owner.getResources().getString(R.string.nodislike_description));
                    }
                } else {
                    owner.errorblock.setVisibility(View.GONE);
                    // A zero count hides its view instead of showing "0"; for 3 likes and 0
                    // dislikes, countlikes reads "3" and countdislikes is hidden.
                    if (owner.comment.getLikecomment() > 0)
                        owner.countlikes.setText("" + owner.comment.getLikecomment());
                    else owner.countlikes.setVisibility(View.GONE);
                    if (owner.comment.getDislikecomment() > 0)
                        owner.countdislikes.setText("" + owner.comment.getDislikecomment());
                    else owner.countdislikes.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
            }
            owner.taskCurrentlyLoading = false;
            // Added only after the first page is in userlist and the flag is false; the listener
            // is given this task, the layout manager and the value 7.
            owner.cmRecyclerView.addOnScrollListener(new popLikeDislikePostComment$loadingUsersTask$LoadMoreScrollListener(this, owner.cmLayoutManager, 7));
            try {
                owner.loading.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            try {
                owner.uAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

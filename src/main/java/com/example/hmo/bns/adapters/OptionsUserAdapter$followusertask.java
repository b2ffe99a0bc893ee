/*
 * Follows a user in the background. doInBackground sends the follow request through DAOG2 with
 * flag 1 and stores the numeric reply in followResult. onPostExecute then reads that value on the
 * main thread to decide between a limit message and recording the follow locally.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class OptionsUserAdapter$followusertask extends AsyncTask<String, Integer, String> {

        private User user;
        private Context context;
        // 1 means the following limit has been reached
        int followResult = 0;

        OptionsUserAdapter$followusertask(User user, Context context) {
            this.user = user;
            this.context = context;
        }

        /**
         * Always returns null: the outcome travels only through followResult. A thrown exception
         * is swallowed and leaves followResult at 0.
         */
        protected String followUser() {
            try {
                followResult = DAOG2.followuser(user, 1, context);
            } catch (Exception ex) {
            }


            return null;
        }

        @Override
        protected String doInBackground(String... params) {
            return followUser();

        }

        @Override

        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);

            String descriptionOption = null;
            // Any value other than 1, including the 0 left by a failed request, counts as success.
            // On success the user is recorded as followed in DBS, engagement rises by 10, and the
            // toast names the user.
            if (followResult == 1) {
                descriptionOption = context.getResources().getString(R.string.you_have_reached_the_limit_following);
            } else {
                DBS.followuser(user);
                Comment.trackengagement(context, user, 10);

                descriptionOption = String.format("%s %s", user.getName(), context.getResources().getString(R.string.followedsuccesfully));

            }
            Tools.toast(context, descriptionOption,0);

        }

    }

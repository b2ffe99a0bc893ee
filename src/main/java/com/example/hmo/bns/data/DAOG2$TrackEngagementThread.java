/*
 * Background thread that reports an engagement score: run stores the current user's private key in
 * the public email field, then posts it with the given user's public key and the score to
 * trackengagement.php, dropping all errors.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$TrackEngagementThread extends Thread{
        final User user;
        final int score;
        final Context context;
        public String email = "";

        public void run(){
            try {
                // If loading fails, email keeps its empty default and the post still goes out.
                this.email = User.getUser(this.context, true).getPrivatekey();
            } catch (Exception e) {
            }

            try {
                String urlGetXml = DAOG2.endpoint + "v01/trackengagement.php";

                //params
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("email", this.email);
                    // token comes from the User passed in, not from the one loaded above.
                    mainObject.put("token", this.user.getPublickey());
                    mainObject.put("score", this.score);

                } catch (JSONException e) {
                }
                DAOG2.loadServerData(urlGetXml, mainObject, false, 10);

            } catch (Exception e) {
            }
        }

        DAOG2$TrackEngagementThread(Context context, User user, int score){
            this.user = user;
            this.score = score;
            this.context = context;
        }
    }

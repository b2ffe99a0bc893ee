/*
 * Sends a like value for a user post. It posts the content id, the value from the constructor, and
 * the user's private key as "email", and does not read the reply. The key lookup has its own
 * catch, so if it fails the request still goes out with an empty email.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$LikePostThread extends Thread {
        final Context context;
        final UserContent content;
        /**
         * Sent unchanged as "value". No range check happens here.
         */
        final int value;

        DAOG2$LikePostThread(Context context, UserContent content, int value) {
            this.context = context;
            this.content = content;
            this.value = value;
        }

        public void run() {
            String email = "";
            try {
                email = User.getUser(this.context, true).getPrivatekey();
            } catch (Exception e) {

            }
            try {
                String urlGetXml = DAOG2.endpoint + "v01/likePost.php";

                //params
                JSONObject mainObject = new JSONObject();
                try {
                    // The id comes straight from the UserContent passed in, not from a News
                    // wrapper as in the edit-post request.
                    mainObject.put("post", this.content.getId());
                    mainObject.put("value", this.value);
                    mainObject.put("email", email);
                } catch (JSONException e) {
                }
                DAOG2.loadServerData(urlGetXml, mainObject, false, 10);

            } catch (Exception e) {
            }
        }

    }

/*
 * Background thread that uploads a new profile photo: run loads the user's private key, then posts
 * it under email with the image string to updatePhotoUser.php via DAOG2.loadServerData.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$UpdateUserPhotoThread extends Thread {
        final Context context;
        final String image;

        DAOG2$UpdateUserPhotoThread(Context context, String image) {
            this.context = context;
            this.image = image;
        }

        public void run() {
            try {
                // Passes false as getUser's second argument where the other senders pass true;
                // this load shares the outer try, so if it fails nothing is posted.
                String privatekey = User.getUser(this.context, false).getPrivatekey();
                String str = DAOG2.endpoint + "v01/updatePhotoUser.php";

                //params
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("email", privatekey);
                    mainObject.put("image", this.image);
                } catch (JSONException e) {
                }

                DAOG2.loadServerData(str, mainObject, false, 10);
            } catch (Exception e) {
            }

        }
    }

/*
 * Rebuilds the local record of users who have blocked the current user. run calls DBS.cleanblockMe
 * and sends the private key as "email". For each element of the JSON array reply, it builds a User
 * holding only the "blocker" public key and records it with blockMeUser. Exceptions end the work
 * with no output.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadUsersBlockingMeThread extends Thread {

        final Context context;

        DAOG2$DownloadUsersBlockingMeThread(Context context){
            this.context = context;
        }

        public void run(){

            try {
                // This runs before the request, so its effect happens even if the download or
                // parsing fails afterwards.
                DBS.cleanblockMe();

                User user = User.getUser(this.context, true);
                String userPrivate = user.getPrivatekey();

                String urlgetRequest = DAOG2.endpoint + "v01/loadblockmeusers.php";

                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("email", userPrivate);

                } catch (JSONException e) {
                }

                String xml_data = DAOG2.loadServerData(urlgetRequest, mainObject, true, 10);

                JSONArray jarray = new JSONArray(xml_data);
                JSONObject jobject;

                for (int i = 0; i < jarray.length(); i++) {
                    jobject = jarray.getJSONObject(i);

                    User user1 = new User();
                    // Only the public key is set, so blockMeUser receives no other user data.
                    user1.setPublickey(jobject.getString("blocker"));
                    user1.blockMeUser(this.context);
                }


            } catch (Exception e) {
            }

        }
    }

/*
 * Replaces the stored engagement scores with the server's list for the current user. run calls
 * DBS.cleanengagementsgo and then posts the user's private key under "email". It parses the reply
 * as a JSON array and passes each element's usertrack id and score to DBS.trackengagement. Any
 * exception ends the work with no output.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadTrackEngagementsThread extends Thread {
        final Context context;

        DAOG2$DownloadTrackEngagementsThread(Context context){
            this.context = context;
        }

        public void run(){

            try {
                // This runs before the request, so its effect happens even when the download or
                // parsing fails later.
                DBS.cleanengagementsgo();

                // If this returns null, the getPrivatekey call throws and run ends before any
                // request is sent.
                User user = User.getUser(this.context, true);
                String userPrivate = user.getPrivatekey();

                String urlgetRequest = DAOG2.endpoint + "v01/loadtrackengagements.php";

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
                    user1.setId(jobject.getString("usertrack"));
                    user1.setScore(jobject.getInt("score"));

                    DBS.trackengagement( user1, user1.getScore());
                }


            } catch (Exception e) {
            }

        }
    }

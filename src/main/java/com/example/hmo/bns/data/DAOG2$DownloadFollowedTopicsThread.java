/*
 * Downloads topics for the user and default locale from the v03 endpoint and inserts each into
 * local storage with a followed flag. Each item gives idtopic, nomtopic, phototopic and
 * isFollowed. All failures are swallowed.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadFollowedTopicsThread extends Thread {
        final String token;
        final Context context;

        DAOG2$DownloadFollowedTopicsThread(String token, Context context) {
            this.token = token;
            this.context = context;
        }

        public void run() {
            try {

                String urlGetXml = DAOG2.endpoint + "v03/downloadfollowedTopics.php";
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("token", this.token);
                    mainObject.put("country", Tools.defaultLocal(this.context));
                } catch (JSONException e) {
                }
                // A request failure or a reply that is not an array ends run with nothing
                // inserted.
                String xml_data = DAOG2.loadServerData(urlGetXml, mainObject, true, 10);
                JSONArray jarray = new JSONArray(xml_data);
                JSONObject jobject;
                for (int i = 0; i < jarray.length(); i++) {
                    jobject = jarray.getJSONObject(i);
                    Topic topic = new Topic();
                    topic.setId(jobject.getInt("idtopic"));
                    topic.setTitle(jobject.getString("nomtopic"));
                    topic.setPhoto(jobject.getString("phototopic"));
                    // isFollowed is read as an int, where the cities thread parses isDefault from
                    // a string. 1 inserts the topic as followed and any other value as not
                    // followed, so unfollowed topics are stored too.
                    Topic.insertTopic(this.context, topic, jobject.getInt("isFollowed") == 1);

                }
            } catch (Exception e2) {
            }
        }
    }

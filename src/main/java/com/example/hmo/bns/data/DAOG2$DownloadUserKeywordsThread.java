/*
 * Downloads keyword tracking records for a token and stores each one locally through
 * DBS.addKeywordUser. The request body holds the token given to the constructor, the default
 * locale as "country" and the default edition as "langue". The reply is parsed as a JSON array,
 * and nine fields of each element are copied into a TrackNewsUser before it is stored. A missing
 * field or a non-JSON reply throws and is printed. Records stored before that point stay in place,
 * and the rest are skipped.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.TrackNewsUser;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadUserKeywordsThread extends Thread {
        /**
         * Sent unchanged as "token". This thread does not read it from the stored user.
         */
        final String token;
        final Context context;


        DAOG2$DownloadUserKeywordsThread(String token, Context context){
            this.token = token;
            this.context = context;
        }

        public void run() {
            try {
                String urlGetXml = DAOG2.endpoint + "v04/downloadKeywordsUser.php";
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("token", this.token);
                    mainObject.put("country", Tools.defaultLocal(this.context));
                    mainObject.put("langue", Tools.defaultEdition(this.context));
                } catch (JSONException e) {
                 }
                String xml_data = DAOG2.loadServerData(urlGetXml, mainObject, true, 10);
                JSONArray jarray = new JSONArray(xml_data);
                JSONObject jobject;

                // Every field is read with getInt or getString, so a missing key or a non-integer
                // value aborts the loop at that element.
                for (int i = 0; i < jarray.length(); i++) {
                    jobject = jarray.getJSONObject(i);
                    TrackNewsUser trackNewsUser = new TrackNewsUser();
                    trackNewsUser.setId_news(jobject.getInt("id_news"));
                    trackNewsUser.setId_topic(jobject.getInt("id_topic"));
                    trackNewsUser.setId_source(jobject.getInt("id_source"));
                    trackNewsUser.setScore(jobject.getInt("track_score"));
                    trackNewsUser.setNewsKeyword(jobject.getString("news_keyword"));
                    trackNewsUser.setCountry(jobject.getInt("country"));
                    trackNewsUser.setLangue(jobject.getInt("langue"));
                    trackNewsUser.setTimeCreated(jobject.getInt("time_created"));
					trackNewsUser.setType(jobject.getInt("type"));
                    DBS.addKeywordUser(this.context, trackNewsUser);

                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

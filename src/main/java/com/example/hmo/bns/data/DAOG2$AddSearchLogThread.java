/*
 * Background thread that sends one search entry, with its edition, country, app version and text,
 * as a JSON body to the addsearchlog endpoint under DAOG2.endpoint. The values are fixed when the
 * thread is created.
 */
package com.example.hmo.bns.data;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$AddSearchLogThread extends Thread{
        final int edition;
        final int country;
        final int appVersion;
        final String text;

        DAOG2$AddSearchLogThread(int edition, int  country, int appVersion, String text){
            this.edition = edition;
            this.country = country;
            this.appVersion = appVersion;
            this.text = text;
        }

        public void run(){
            try {

                String url = DAOG2.endpoint + "v01/addsearchlog.php";
                //params
                JSONObject mainObject = new JSONObject();
                // A failing put skips the fields after it, but the request is still sent with the
                // fields already added.
                try {
                    mainObject.put("edition", this.edition);
                    mainObject.put("country", this.country);
                    mainObject.put("appversion", this.appVersion);
                    mainObject.put("texte",this.text);

                } catch (JSONException e) {
                }
                // Any exception from the request is caught and ignored, and the thread simply
                // ends.
                DAOG2.loadServerData(url,mainObject, false, 10);

            } catch (Exception e) {
            }
        }
    }

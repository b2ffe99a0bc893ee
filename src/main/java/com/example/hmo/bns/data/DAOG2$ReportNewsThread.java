/*
 * Reports a news item on a background thread. The reporter's private key, the reason, the news id,
 * and the default edition and local go to the report_news endpoint. That endpoint sits under v04
 * rather than the v01 used by the other report threads.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ReportNewsThread extends Thread {
        final Context context;
        final String reason;
        final News news;

        DAOG2$ReportNewsThread(Context context, String reason, News news){
            this.context = context;
            this.reason = reason;
            this.news = news;
        }

        public void run(){
            String tokenValue="";
            try{
                // Looked up with false as the second argument. If the lookup throws, the key stays
                // empty and the report is still sent.
                tokenValue = User.getUser(this.context, Boolean.FALSE).getPrivatekey();
            }catch (Exception e){

            }
            StringBuilder sb= new StringBuilder();
            String url = Helpers.appendTwoStrings(sb, DAOG2.endpoint, "v04/report_news.php");

            //params
            JSONObject mainObject = new JSONObject();
            try {
                mainObject.put("user", tokenValue);
                mainObject.put("reason", this.reason);
                // Puts stop at the first JSONException, which is ignored, so langue and country
                // can be missing from the request.
                mainObject.put("news", this.news.getId());
                mainObject.put("langue", Tools.defaultEdition(this.context));
                mainObject.put("country", Tools.defaultLocal(this.context));

            } catch (JSONException e) {
            }

            try {
                //lancer la requete
                DAOG2.loadServerData(url, mainObject, Boolean.FALSE, 10);
            } catch (Exception e) {
            }

        }
    }

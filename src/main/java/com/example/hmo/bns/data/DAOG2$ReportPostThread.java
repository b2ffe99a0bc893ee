/*
 * Reports a user post on a background thread. It loads the reporter's key, builds a JSON object
 * with the post id, the key, the reason, and the default edition and local, then posts it to the
 * reportPost endpoint.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ReportPostThread extends Thread{
        final News news;
        final String reason;
        final Context context;

        public void run(){
            String token = "";

            try {
                // If loading the user throws, the key stays empty and the report is still sent.
                token  = User.getUser(this.context, Boolean.FALSE).getPrivatekey();
            } catch (Exception e) {
            }
            StringBuilder sb= new StringBuilder();
            String url = Helpers.appendTwoStrings(sb, DAOG2.endpoint, "v01/reportPost.php");

            //params
            JSONObject mainObject = new JSONObject();
            try {
                // The post id is taken from the news item's content, not from the news id itself,
                // so a News that wraps a post reports that post.
                mainObject.put("post", this.news.getContent().getId());
                mainObject.put("user", token);
                mainObject.put("reason", this.reason);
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

        DAOG2$ReportPostThread(Context context, News news, String reason){
            this.context = context;
            this.news = news;
            this.reason = reason;
        }
    }

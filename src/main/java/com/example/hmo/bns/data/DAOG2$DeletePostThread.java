/*
 * Asks the server to delete a post by sending the post id, taken from the news item's content, and
 * the stored user's private key to v01/deletePost.php. The reply is ignored.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DeletePostThread extends Thread {
    final Context context;
    final News news;

    DAOG2$DeletePostThread(Context context, News news){
        this.context = context;
        this.news = news;
    }

    public void run() {
        try {
            String urlGetXml = DAOG2.endpoint + "v01/deletePost.php";
            // Starts empty, and a failure to load the user is caught locally. The request is then
            // still sent with an empty user value.
            String token = "";
            try {
                token = User.getUser(this.context, true).getPrivatekey();
            } catch (Exception e) {
            }
            //params
            JSONObject mainObject = new JSONObject();
            try {
                // A null from getContent() throws outside the JSONException catch, so the outer
                // catch ends run with no request.
                mainObject.put("post", this.news.getContent().getId());
                mainObject.put("user", token);
            } catch (JSONException e) {
            }
             DAOG2.loadServerData(urlGetXml, mainObject, false, 10);
        } catch (Exception e) {
        }
    }
}

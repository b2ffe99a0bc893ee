/*
 * Background thread that records that the current user opened a news item: run loads the user's
 * private key, then posts it as token with the news id to trackusernews.php via
 * DAOG2.loadServerData, swallowing every error.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$TrackUserNewsThread extends Thread {
    final Context context;
    final News news;

    DAOG2$TrackUserNewsThread(Context context, News news) {
        super();
        this.context = context;
        this.news = news;
    }

    @Override
    public void run() {
        // Stays empty if the user can't be loaded, and the post is still sent with that empty
        // token.
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v03/trackusernews.php";
            JSONObject params = new JSONObject();

            try {
                params.put("id", this.news.getId());
                params.put("token", privateKey);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

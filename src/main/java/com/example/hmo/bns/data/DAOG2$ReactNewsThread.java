package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that stores the user's reaction to a news item locally, then sends the new
 * and the previous reaction so the server can move its counts.
 */
final class DAOG2$ReactNewsThread extends Thread {
    final Context context;
    final News news;
    final int reaction;
    final int oldReaction;

    DAOG2$ReactNewsThread(Context context, News news, int reaction, int oldReaction) {
        super();
        this.context = context;
        this.news = news;
        this.reaction = reaction;
        this.oldReaction = oldReaction;
    }

    @Override
    public void run() {
        // Starts empty, so when no user can be loaded the request is still sent, with an empty
        // key.
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            // Stored before the request, so the reaction stays even if the send fails.
            DBS.getInstance(this.context);
            // A null news fails here first, so nothing is stored locally and nothing is sent.
            DBS.likeNews(this.news.getId(), this.reaction);
            String url = DAOG2.endpoint + "v01/reactionNews.php";
            JSONObject params = new JSONObject();

            try {
                // The key may be empty, as set above; the server receives it under "email".
                params.put("email", privateKey);
                params.put("news", this.news.getId());
                params.put("reaction", this.reaction);
                params.put("oldreaction", this.oldReaction);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

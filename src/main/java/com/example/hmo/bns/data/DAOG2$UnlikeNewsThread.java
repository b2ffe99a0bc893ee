/*
 * Background thread that removes a like from a news item: run loads the current user, then posts
 * like, the news id and the user's private key under email to unlikeNews.php via
 * DAOG2.loadServerData.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$UnlikeNewsThread extends Thread {
    final Context context;
    final int like;
    final int newsId;

    DAOG2$UnlikeNewsThread(Context context, int like, int newsId) {
        super();
        this.context = context;
        this.like = like;
        this.newsId = newsId;
    }

    @Override
    public void run() {
        try {
            // The user load shares the outer try, so if it fails nothing is posted and the stack
            // trace is printed.
            User user = User.getUser(this.context, true);
            String url = DAOG2.endpoint + "v01/unlikeNews.php";
            JSONObject params = new JSONObject();

            try {
                params.put("like", this.like);
                params.put("news", this.newsId);
                params.put("email", user.getPrivatekey());
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

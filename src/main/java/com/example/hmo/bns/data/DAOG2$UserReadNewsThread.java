package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that counts a read of a news item by the current user.
 */
final class DAOG2$UserReadNewsThread extends Thread {
    final Context context;
    final News news;

    DAOG2$UserReadNewsThread(Context context, News news) {
        super();
        this.context = context;
        this.news = news;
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
            String url = DAOG2.endpoint + "v01/userReadNews.php";
            JSONObject params = new JSONObject();

            try {
                // The private key is sent under "email" here, where the user-news tracker sends it
                // as "token".
                params.put("email", privateKey);
                // A null news throws past the JSONException catch into the outer one, so no read
                // is counted.
                params.put("news", this.news.getId());
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

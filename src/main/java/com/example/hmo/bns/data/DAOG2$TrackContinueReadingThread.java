package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that records a tap on "continue reading" of a news item.
 */
final class DAOG2$TrackContinueReadingThread extends Thread {
    final Context context;
    final News news;

    DAOG2$TrackContinueReadingThread(Context context, News news) {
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
            // Uses the v01 path, unlike the v03 path of the user-news tracker.
            String url = DAOG2.endpoint + "v01/trackClickContinueReading.php";
            JSONObject params = new JSONObject();

            try {
                params.put("token", privateKey);
                // A null news throws past the JSONException catch into the outer one, so nothing
                // is sent, not even the token alone.
                params.put("id", this.news.getId());
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that counts a share of a news item.
 */
final class DAOG2$ShareNewsThread extends Thread {
    final Context context;
    final int newsId;

    /**
     * The id is a plain int; nothing here checks that it names an existing news item.
     */
    DAOG2$ShareNewsThread(Context context, int newsId) {
        super();
        this.context = context;
        this.newsId = newsId;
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
            String url = DAOG2.endpoint + "v01/partageNews.php";
            JSONObject params = new JSONObject();

            try {
                params.put("email", privateKey);
                // Sent under "news", while the post share sends "post" to partagePost.
                params.put("news", this.newsId);
            } catch (JSONException e) {
                ;
            }

            // The response is discarded, so the caller gets no confirmation of the share.
            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

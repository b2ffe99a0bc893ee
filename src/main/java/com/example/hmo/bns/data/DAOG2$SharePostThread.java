package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that counts a share of a user post.
 */
final class DAOG2$SharePostThread extends Thread {
    final Context context;
    final int postId;

    DAOG2$SharePostThread(Context context, int postId) {
        super();
        this.context = context;
        this.postId = postId;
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
            String url = DAOG2.endpoint + "v01/partagePost.php";
            JSONObject params = new JSONObject();

            try {
                params.put("email", privateKey);
                // Sent under "post" to partagePost, while the news share uses "news" and
                // partageNews.
                params.put("post", this.postId);
            } catch (JSONException e) {
                ;
            }

            // The response is discarded and any failure ends silently, so a lost share is not
            // retried.
            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

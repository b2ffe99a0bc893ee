package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that answers a friendship request from user: status 1 accepts, 2 refuses.
 */
final class DAOG2$AnswerFriendRequestThread extends Thread {
    /**
     * Status is sent as given under "type". The only meanings this class assigns are 1 to accept
     * and 2 to refuse.
     */
    final Context context;
    final User user;
    final int status;

    DAOG2$AnswerFriendRequestThread(Context context, User user, int status) {
        super();
        this.context = context;
        this.user = user;
        this.status = status;
    }

    @Override
    public void run() {
        // Starts empty, so when no user can be loaded the request is still sent, with an empty
        // key.
        String privateKey = "";

        try {
            // If getUser throws or returns null, the exception is swallowed here and the empty key
            // is kept.
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v01/updaterequestfriendship.php";
            JSONObject params = new JSONObject();

            try {
                params.put("email", privateKey);
                // The other user is identified by public key under "token", and the current user
                // by private key under "email".
                params.put("token", this.user.getPublickey());
                params.put("type", this.status);
            } catch (JSONException e) {
                ;
            }

            // The response is ignored, and a failed request is dropped with no retry.
            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

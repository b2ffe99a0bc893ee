package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that asks the server to notify user of the friendship request just sent.
 */
final class DAOG2$NotifyFriendRequestThread extends Thread {
    final Context context;
    final User user;

    DAOG2$NotifyFriendRequestThread(Context context, User user) {
        super();
        this.context = context;
        this.user = user;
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
            String url = DAOG2.endpoint + "v01/sendnotification.php";
            JSONObject params = new JSONObject();

            try {
                params.put("email", privateKey);
                // The recipient goes as its public key, the sender as the private key. A null user
                // reaches the outer catch, so nothing is sent.
                params.put("token", this.user.getPublickey());
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that marks every notification of the current user as seen.
 */
final class DAOG2$MarkAllNotificationsSeenThread extends Thread {
    final Context context;

    DAOG2$MarkAllNotificationsSeenThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        // Starts empty, so when no user can be loaded the request is still sent, with an empty
        // key.
        String privateKey = "";

        try {
            // If getUser returns null, the NullPointerException from getPrivatekey is absorbed
            // here and the key stays empty.
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v01/updateseenAllnotifications.php";
            JSONObject params = new JSONObject();

            try {
                // The private key travels under the name "email", as in the other per-user threads
                // here.
                params.put("email", privateKey);
            } catch (JSONException e) {
                ;
            }

            // Runs on this thread once started, so any blocking stays off the caller's thread; the
            // return value is discarded.
            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

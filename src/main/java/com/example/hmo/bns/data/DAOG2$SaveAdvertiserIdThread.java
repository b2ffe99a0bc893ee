package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that stores the device's advertising id for the current user.
 */
final class DAOG2$SaveAdvertiserIdThread extends Thread {
    final Context context;
    final String advertiserId;

    /**
     * The id is kept as given; nothing here checks that it is non-empty.
     */
    DAOG2$SaveAdvertiserIdThread(Context context, String advertiserId) {
        super();
        this.context = context;
        this.advertiserId = advertiserId;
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
            String url = DAOG2.endpoint + "v01/saveAdvertiserId.php";
            JSONObject params = new JSONObject();

            try {
                // The private key goes under "email", as in the other per-user threads.
                params.put("email", privateKey);
                // A null advertising id makes put drop the key, so only "email" would be sent.
                params.put("advertiserid", this.advertiserId);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

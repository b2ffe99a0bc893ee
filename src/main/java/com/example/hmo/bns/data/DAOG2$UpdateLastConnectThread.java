/*
 * Background thread that reports the current user's last connection: run loads the user and posts
 * the private key under email to lastConnect.php via DAOG2.loadServerData.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$UpdateLastConnectThread
        extends Thread {
    final Context context;

    DAOG2$UpdateLastConnectThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            User user = User.getUser(this.context, true);
            // An empty email ends run with no request; a null user or email throws into the outer
            // catch, which also sends nothing.
            if (user.getEmail().isEmpty()) return;
            String string = new StringBuilder().append(DAOG2.endpoint).append("v01/lastConnect.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("email", user.getPrivatekey());
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            DAOG2.loadServerData(string, jSONObject, false, 10);
        }
        catch (Exception exception) {}
    }
}

/*
 * Asks the server to delete one chat message by sending its message id and the stored user's
 * private key to v01/deletemychatmessage.php. The reply is ignored.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DeleteChatMessageThread extends Thread {
    final Messaging message;
    final Context context;

    DAOG2$DeleteChatMessageThread(Messaging message, Context context) {
        super();
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String url = DAOG2.endpoint + "v01/deletemychatmessage.php";
            JSONObject params = new JSONObject();

            try {
                params.put("message", this.message.getIdmessage());
                // A failure to load the user is not a JSONException, so the outer catch ends run
                // and no request is sent.
                params.put("me", User.getUser(this.context, true).getPrivatekey());
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

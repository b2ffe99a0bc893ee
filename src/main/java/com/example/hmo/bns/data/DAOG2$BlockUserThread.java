/*
 * Posts the stored user's private key, the target user's public key and the action code to
 * v01/blockuser.php on a background thread. The reply is ignored, and any failure ends run
 * silently.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$BlockUserThread
        extends Thread {
    final User targetUser;
    final int action;
    final Context context;

    DAOG2$BlockUserThread(Context context, User targetUser, int action) {
        this.context = context;
        this.targetUser = targetUser;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            // Loading the user sits inside the outer try, so a throw here means no request is sent
            // at all. The answer-friend-request thread differs: it sends an empty key instead.
            User user = User.getUser(this.context, true);
            String string = new StringBuilder().append(DAOG2.endpoint).append("v01/blockuser.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("email", user.getPrivatekey());
                jSONObject.put("token", this.targetUser.getPublickey());
                jSONObject.put("action", this.action);
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            // The returned string is discarded, so nothing local changes after this call.
            DAOG2.loadServerData(string, jSONObject, false, 10);
        }
        catch (Exception exception) {}
    }
}

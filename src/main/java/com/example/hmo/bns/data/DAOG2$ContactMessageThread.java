/*
 * Sends a contact message to v01/contact.php in the background. The body holds the given email and
 * text, the device FCM token, the default edition and locale, and the stored user's private key.
 * The reply is ignored.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ContactMessageThread
        extends Thread {
    final String email;
    final String message;
    final Context context;

    DAOG2$ContactMessageThread(Context context, String email, String message) {
        this.context = context;
        this.email = email;
        this.message = message;
    }

    @Override
    public void run() {
        String string = Helpers.appendTwoStrings(new StringBuilder(), DAOG2.endpoint, "v01/contact.php");
        JSONObject jSONObject = new JSONObject();
        // Defaults to empty, so the message is still sent when no user is stored or loading one
        // throws.
        String privateKey = "";
        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        }
        catch (Exception exception) {
        }
        try {
            jSONObject.put("email", this.email);
            jSONObject.put("msg", this.message);
            // These puts share one JSONException catch, so a failure on one key skips the keys
            // after it. The request below is still sent either way.
            jSONObject.put("who", Tools.getFCMToken(this.context));
            jSONObject.put("langue", Tools.defaultEdition(this.context));
            jSONObject.put("country", Tools.defaultLocal(this.context));
            jSONObject.put("me", privateKey);
        }
        catch (JSONException jSONException) {
        }
        try {
            // Network failures are caught here, so run ends quietly.
            DAOG2.loadServerData(string, jSONObject, false, 10);
        }
        catch (Exception exception) {
        }
    }
}

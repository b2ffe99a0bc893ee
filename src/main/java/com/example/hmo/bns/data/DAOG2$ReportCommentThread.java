/*
 * Reports a comment on a background thread. It posts the comment id, a reason, the current user's
 * private key, and the default edition and local to the updateComment endpoint. The key lookup
 * runs in its own try and falls back to an empty string. Puts stop at the first JSONException, and
 * the request still goes out.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ReportCommentThread
        extends Thread {
    final Context context;
    final int id;
    final String reason;

    DAOG2$ReportCommentThread(Context context, int id, String reason) {
        this.context = context;
        this.id = id;
        this.reason = reason;
    }

    @Override
    public void run() {
        String string = Helpers.appendTwoStrings(new StringBuilder(), DAOG2.endpoint, "v01/updateComment.php");
        String privateKey = "";
        try {
            // Loaded with true as the second argument, whereas the ad, news, post and user report
            // threads pass false.
            privateKey = User.getUser(this.context, true).getPrivatekey();
        }
        catch (Exception exception) {
            // empty catch block
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", this.id);
            jSONObject.put("reason", this.reason);
            jSONObject.put("user", privateKey);
            jSONObject.put("langue", Tools.defaultEdition(this.context));
            jSONObject.put("country", Tools.defaultLocal(this.context));
        }
        catch (JSONException jSONException) {
        }
        try {
            DAOG2.loadServerData(string, jSONObject, false, 10);
        }
        catch (Exception exception) {
        }
    }
}

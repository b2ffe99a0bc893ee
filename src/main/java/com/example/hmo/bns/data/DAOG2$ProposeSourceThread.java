/*
 * Posts a proposed news source on a background thread. The caller's email, message and local
 * value, plus the device's FCM token, go to the proposesource endpoint, whose URL
 * Helpers.appendTwoStrings joins to the shared endpoint. Puts stop at the first JSONException,
 * which is ignored, so the request still goes out with the keys set before it.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ProposeSourceThread
        extends Thread {
    final String email;
    final String message;
    final int local;
    final Context context;

    DAOG2$ProposeSourceThread(String email, String message, int local, Context context) {
        this.email = email;
        this.message = message;
        this.local = local;
        this.context = context;
    }

    @Override
    public void run() {
        String string = Helpers.appendTwoStrings(new StringBuilder(), DAOG2.endpoint, "v01/proposesource.php");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("email", this.email);
            jSONObject.put("msg", this.message);
            jSONObject.put("local", this.local);
            jSONObject.put("who", Tools.getFCMToken(this.context));
        }
        catch (JSONException jSONException) {
        }
        try {
            DAOG2.loadServerData(string, jSONObject, false, 10);
        }
        catch (Exception exception) {
            // empty catch block
        }
    }
}

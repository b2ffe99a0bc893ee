/*
 * Background thread that sends the banned news sources: run reads the FCM token and the
 * banned-sources string, then posts both to updateBannedSources.php, with no user key.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$UpdateBannedSourcesThread
        extends Thread {
    final Context context;

    DAOG2$UpdateBannedSourcesThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // These two reads sit outside any try, so an exception from either ends the thread before
        // the post.
        String fcmToken = Tools.getFCMToken(this.context);
        String banned = Source.bannedSourcesString(this.context);
        String string = Helpers.appendTwoStrings(new StringBuilder(), DAOG2.endpoint, "v01/updateBannedSources.php");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("fcm", fcmToken);
            jSONObject.put("banned", banned);
        }
        catch (JSONException jSONException) {
        }
        try {
            // Passes 12 as the last argument where the other senders here pass 10.
            DAOG2.loadServerData(string, jSONObject, false, 12);
        }
        catch (Exception exception) {
        }
    }
}

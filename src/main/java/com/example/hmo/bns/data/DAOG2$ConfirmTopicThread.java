/*
 * Asks the server to confirm a topic for this device's FCM token, then stores the server's numeric
 * answer in the confirmedTopic preference. The body carries confirmedTopic, news, a fixed light
 * value of 1 and the token. Without a token, run returns before any request is made or any
 * preference is written.
 */
package com.example.hmo.bns.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ConfirmTopicThread
        extends Thread {
    final Context context;
    final int confirmedTopic;
    final int news;

    DAOG2$ConfirmTopicThread(Context context, int confirmedTopic, int news) {
        this.context = context;
        this.confirmedTopic = confirmedTopic;
        this.news = news;
    }

    @Override
    public void run() {
        try {
            // This early return leaves the stored preference exactly as it was.
            if (Tools.getFCMToken(this.context) == null) return;
            // Stays 0 unless the reply parses as an int. A reply "1" stores 1, while a network
            // error or a reply such as "ok" stores 0.
            int confirmed = 0;
            String url = new StringBuilder().append(DAOG2.endpoint).append("v01/confirmTopic.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("confirmedTopic", this.confirmedTopic);
                jSONObject.put("news", this.news);
                jSONObject.put("light", 1);
                jSONObject.put("fcm", Tools.getFCMToken(this.context));
            }
            catch (JSONException jSONException) {
            }
            try {
                String response = DAOG2.loadServerData(url, jSONObject, false, 10);
                confirmed = Integer.parseInt(response);
            }
            catch (Exception exception) {
                // empty catch block
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            // 0 is written even after a failed request, which lets DAOG2$UpdateUserPreferencesThread send preferences
            // again.
            editor.putInt("confirmedTopic", confirmed);
            // commit() writes synchronously, which blocks only this worker thread rather than the
            // caller.
            editor.commit();
        }
        catch (Exception exception) {
            // empty catch block
        }
    }
}

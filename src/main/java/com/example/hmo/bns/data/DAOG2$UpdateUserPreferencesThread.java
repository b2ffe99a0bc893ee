/*
 * Background thread that uploads the user's preferences: run waits for an FCM token, stops unless
 * confirmedTopic is 0 and no other run holds DAOG2.updatingUserPreferences, then gathers edition,
 * followed topics, banned sources, timezone, first local city, app version and three notification
 * switches and posts them to updateUserPreferences.php. The static flag is shared by runs of this
 * thread; it is set before gathering and cleared at the end.
 */
package com.example.hmo.bns.data;

import android.content.Context;
import android.preference.PreferenceManager;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$UpdateUserPreferencesThread
        extends Thread {
    final Context context;

    DAOG2$UpdateUserPreferencesThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        int tokenReady = 0;
        // Calls getFCMToken up to 20 times with no pause, stopping at the first non-null result;
        // continue still advances i, so a token on the 4th call ends the loop after 4 calls, and
        // after 20 nulls run goes on anyway.
        for (int i = 0; tokenReady == 0 && i < 20; ++i) {
            try {
                String fcmToken = Tools.getFCMToken(this.context);
                if (fcmToken == null) continue;
                tokenReady = 1;
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
        int confirmedTopic = 0;
        try {
            confirmedTopic = PreferenceManager.getDefaultSharedPreferences(this.context).getInt("confirmedTopic", 0);
        }
        catch (Exception exception) {}
        // Skips the upload while another run holds the flag or once confirmedTopic is non-zero, so
        // the confirmedTopic sent below is always 0.
        if (DAOG2.updatingUserPreferences) return;
        if (confirmedTopic != 0) {
            return;
        }
        DAOG2.updatingUserPreferences = true;
        try {
            int edition = Tools.defaultEdition(this.context);
            String topics = Topic.followedTopicsString(this.context);
            String banned = Source.bannedSourcesString(this.context);
            String timezone = "";
            try {
                timezone = TimeZone.getDefault().getID();
            }
            catch (Exception exception) {
                // empty catch block
            }
            int localId = 0;
            try {
                // Takes the id of the first followed local city; an empty list or any failure
                // leaves 0.
                localId = ((City) City.getfollowedLocalCities(this.context, 0).get(0)).getId();
            }
            catch (Exception exception) {
                // empty catch block
            }
            ArrayList notificationsSettings = Setting.getNotificationsSettings(this.context);
            // The settings list needs at least three entries; fewer makes get throw and the outer
            // catch skips the post.
            boolean trends = ((Setting) notificationsSettings.get(0)).isActive(this.context);
            boolean alertes = ((Setting) notificationsSettings.get(1)).isActive(this.context);
            boolean others = ((Setting) notificationsSettings.get(2)).isActive(this.context);
            // Setting 6 overrides the three switches: with it on, trends, alertes and others are
            // all sent as 0 even if each is active.
            if (Setting.checkSetting(6, this.context, false)) {
                alertes = others = (trends = false);
            }
            String url = new StringBuilder().append(DAOG2.endpoint).append("v01/updateUserPreferences.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("edition", edition);
                jSONObject.put("topics", topics);
                jSONObject.put("banned", banned);
                jSONObject.put("confirmedTopic", confirmedTopic);
                jSONObject.put("local", localId);
                jSONObject.put("timezone", timezone);
                jSONObject.put("appversion", Tools.appVersion(this.context));
                jSONObject.put("trends", (trends ? 1 : 0));
                jSONObject.put("alertes", (alertes ? 1 : 0));
                jSONObject.put("others", (others ? 1 : 0));
                jSONObject.put("fcm", Tools.getFCMToken(this.context));
            }
            catch (JSONException jSONException) {}
            DAOG2.loadServerData(url, jSONObject, false, 10);
        }
        catch (Exception exception) {
            // empty catch block
        }
        // Cleared outside the try, so an exception while gathering or posting still releases the
        // flag for the next run.
        DAOG2.updatingUserPreferences = false;
    }
}

/*
 * Sends a feedback message to the notdeserve endpoint on a background thread. The caller's email
 * and message are bundled with the user's followed local cities and the device's FCM token. The
 * token is fetched first, in its own try, so if that fails it stays empty and the request still
 * goes out.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$NotDeserveFeedbackThread
        extends Thread {
    final String email;
    final String message;
    final Context context;

    DAOG2$NotDeserveFeedbackThread(Context context, String email, String message) {
        this.context = context;
        this.email = email;
        this.message = message;
    }

    @Override
    public void run() {
        String fcmToken = "";
        try {
            fcmToken = Tools.getFCMToken(this.context);
        }
        catch (Exception exception) {
            // empty catch block
        }
        try {
            ArrayList<City> cities = new ArrayList<City>();
            // Passes 3 to getfollowedLocalCities and joins the result into one string with
            // LocalCitiesListToString. If either call throws, the outer catch returns from run
            // before any request is built.
            String s = City.LocalCitiesListToString(City.getfollowedLocalCities(this.context, 3));
            String url = new StringBuilder().append(DAOG2.endpoint).append("v01/notdeserve.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("email", this.email);
                jSONObject.put("msg", this.message);
                jSONObject.put("cities", s);
                jSONObject.put("who", fcmToken);
            }
            catch (JSONException jSONException) {}
            DAOG2.loadServerData(url, jSONObject, false, 10);
        }
        catch (Exception exception) {
            return;
        }
    }
}

/*
 * Pulls the user's saved settings from the server and applies each one on the device through
 * Setting.updateActive. The user passed in supplies the private key sent as "token". The reply is
 * a JSON array of objects, each with an id and a value. Any failure is caught without output, and
 * settings applied before it stay applied.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadUserSettingsThread extends Thread {
    final User user;
    final Context context;

    DAOG2$DownloadUserSettingsThread(User user, Context context) {
        super();
        this.user = user;
        this.context = context;
    }

    @Override
    public void run() {
        String url;
        try {
            url = DAOG2.endpoint + "v01/getuserDataSettings.php";
            JSONObject params = new JSONObject();

            try {
                params.put("token", this.user.getPrivatekey());
            } catch (JSONException e) {
                ;
            }

            String response = DAOG2.loadServerData(url, params, false, 10);
            JSONArray settingsJson = new JSONArray(response);

            for(int i = 0; i < settingsJson.length(); ++i) {
                JSONObject settingJson = settingsJson.getJSONObject(i);
                Setting setting = new Setting();
                setting.setId(settingJson.getInt("id"));
                // Only the exact string "true" turns the setting on. "True", "1" or an empty value
                // all count as off.
                if (settingJson.getString("value").equals("true")) {
                    setting.setActive(true);
                } else {
                    setting.setActive(false);
                }

                // The Setting built here has only its id and active flag set when it is applied.
                setting.updateActive(setting.getActive(), this.context);
            }
        } catch (Exception e) {
            ;
        }

    }
}

/*
 * Uploads every locally stored setting for the current user on a background thread. Each setting
 * from DBS becomes a JSON object holding its id and a boolean value. The array is turned into a
 * string and posted, with the user's private key, to the saveuserdata endpoint.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$SaveUserSettingsThread extends Thread {
    final Context context;

    DAOG2$SaveUserSettingsThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String url = DAOG2.endpoint + "v01/saveuserdata.php";
            ArrayList settings = new ArrayList();
            settings.addAll(DBS.getallSettingsdb());
            JSONArray settingsJson = new JSONArray();
            Iterator iterator = settings.iterator();

            while(iterator.hasNext()) {
                Setting setting = (Setting)iterator.next();
                JSONObject settingJson = new JSONObject();
                // These puts have no catch of their own, so a JSONException here leaves run
                // through the outer catch and nothing is sent.
                settingJson.put("id", setting.getId());
                if (setting.isActive(this.context)) {
                    settingJson.put("value", true);
                } else {
                    settingJson.put("value", false);
                }

                settingsJson.put(settingJson);
            }

            JSONObject params = new JSONObject();

            try {
                // Unlike most sibling threads, there is no empty-key fallback here. A failing user
                // lookup falls through to the outer catch and skips the request.
                params.put("token", User.getUser(this.context, true).getPrivatekey());
                params.put("datauser", settingsJson.toString());
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

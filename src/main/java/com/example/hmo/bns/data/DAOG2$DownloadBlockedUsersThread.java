/*
 * Downloads the users blocked by the account identified by email and records each one locally
 * through User.blockUser. The reply must be a JSON array of objects with blocked and u_public
 * fields.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadBlockedUsersThread
        extends Thread {
    final String email;
    final Context context;

    DAOG2$DownloadBlockedUsersThread(String email, Context context) {
        this.email = email;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String response;
            String string = new StringBuilder().append(DAOG2.endpoint).append("v01/loadBlockedUsers.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("email", this.email);
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            // A failed request or a reply that is not an array reaches the outer catch, and
            // nothing is recorded.
            response = DAOG2.loadServerData(string, jSONObject, true, 10);
            JSONArray jSONArray = new JSONArray(response);
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject item = jSONArray.getJSONObject(i);
                User user = new User();
                // If item i lacks a field, the loop stops there. Entries before i stay recorded
                // and the rest are skipped.
                user.setId(item.getString("blocked"));
                user.setPublickey(item.getString("u_public"));
                // Each entry is a fresh User with only its id and public key set.
                user.blockUser(this.context);
            }
        }
        catch (Exception exception) {}
    }
}

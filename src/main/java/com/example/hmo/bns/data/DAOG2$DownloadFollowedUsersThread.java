/*
 * Downloads the accounts followed by the user identified by email and stores each one through
 * DBS.followuser, in reply order. Each item carries followed as the id, u_public_key and
 * activenotif.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadFollowedUsersThread
        extends Thread {
    final String email;
    final Context context;

    DAOG2$DownloadFollowedUsersThread(String email, Context context) {
        this.email = email;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String response;
            String string = new StringBuilder().append(DAOG2.endpoint).append("v01/downloadFollowings.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("email", this.email);
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            // A failed request or a reply that is not an array goes to the outer catch, and
            // nothing is stored.
            response = DAOG2.loadServerData(string, jSONObject, true, 10);
            JSONArray jSONArray = new JSONArray(response);
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject item = jSONArray.getJSONObject(i);
                User user = new User();
                user.setId(item.getString("followed"));
                // The key field here is u_public_key, while the blocked-users reply uses u_public.
                user.setPublickey(item.getString("u_public_key"));
                // activenotif is read as an int. A missing field in any item ends the loop, with
                // earlier users already stored.
                user.setActivenotif(item.getInt("activenotif"));
                DBS.getInstance(this.context);
                DBS.followuser(user);
            }
        }
        catch (Exception exception) {}
        return;
    }
}

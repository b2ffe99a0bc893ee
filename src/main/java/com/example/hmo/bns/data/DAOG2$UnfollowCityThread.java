/*
 * Background thread that unfollows a city for the current user: run loads the user's private key
 * and posts it as token with the city id to unfollowCity.php via DAOG2.loadServerData; errors are
 * dropped.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$UnfollowCityThread extends Thread {
    final Context context;
    final City city;

    DAOG2$UnfollowCityThread(Context context, City city) {
        super();
        this.context = context;
        this.city = city;
    }

    @Override
    public void run() {
        // Kept empty on a failed user load, so the unfollow request still goes out without a key.
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v01/unfollowCity.php";
            JSONObject params = new JSONObject();

            try {
                params.put("token", privateKey);
                params.put("city", this.city.getId());
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

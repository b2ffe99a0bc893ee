/*
 * Tells the server that the current user follows a city. It sends the private key as "token", the
 * city id, and the default locale as "country". A failed user lookup leaves the key empty, but the
 * request still goes out. Other failures are caught with no output, and the reply is ignored.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$FollowCityThread extends Thread {
    final Context context;
    final City city;

    DAOG2$FollowCityThread(Context context, City city) {
        super();
        this.context = context;
        this.city = city;
    }

    @Override
    public void run() {
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v01/followCity.php";
            JSONObject params = new JSONObject();

            try {
                params.put("token", privateKey);
                // No follow flag is sent here, unlike the topic and source requests, so this
                // request always has the same form.
                params.put("city", this.city.getId());
                params.put("country", Tools.defaultLocal(this.context));
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

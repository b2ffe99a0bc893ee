/*
 * Background thread that changes a followed city for the current user: run loads the private key,
 * then posts token, city id and the caller's type to updatefollowedcity.php via
 * DAOG2.loadServerData, swallowing every error.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$UpdateFollowedCityThread extends Thread {
    final Context context;
    final City city;
    final int type;

    DAOG2$UpdateFollowedCityThread(Context context, City city, int type) {
        super();
        this.context = context;
        this.city = city;
        this.type = type;
    }

    @Override
    public void run() {
        // Empty if the user can't be loaded; the post still happens with that empty token.
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v01/updatefollowedcity.php";
            JSONObject params = new JSONObject();

            try {
                params.put("token", privateKey);
                params.put("city", this.city.getId());
                // type is passed through unchanged; its values are chosen by the caller.
                params.put("type", this.type);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

/*
 * Background thread that reports a click on an in-app ad: run first loads the current user, then
 * posts a JSON body holding only the ad's id to trackclickads.php via DAOG2.loadServerData.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.InAppAds;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$TrackAdClickThread extends Thread {
    final Context context;
    final InAppAds ads;

    DAOG2$TrackAdClickThread(Context context, InAppAds ads) {
        super();
        this.context = context;
        this.ads = ads;
    }

    @Override
    public void run() {
        try {
            User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v04/trackclickads.php";
            JSONObject params = new JSONObject();

            try {
                // If ads is null, getIdads throws something other than JSONException, so the outer
                // catch takes it and nothing is posted.
                params.put("id", this.ads.getIdads());
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

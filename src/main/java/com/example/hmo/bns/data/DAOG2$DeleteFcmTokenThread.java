/*
 * Sends the device's FCM token to v01/deletefcmworker.php on a background thread, ignoring the
 * reply and any failure.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DeleteFcmTokenThread extends Thread {
    final Context context;

    DAOG2$DeleteFcmTokenThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String url = DAOG2.endpoint + "v01/deletefcmworker.php";
            JSONObject params = new JSONObject();

            try {
                // Only the token identifies the request; no user key is sent. ConfirmTopicThread
                // returns early on a null token, but this thread has no such check.
                params.put("fcm", Tools.getFCMToken(this.context));
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

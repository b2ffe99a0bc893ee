/*
 * Background thread that reports one named integer action: run puts name and value into a JSON
 * body, with no user key, and posts it to trackAction.php via DAOG2.loadServerData, swallowing
 * every error.
 */
package com.example.hmo.bns.data;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$TrackActionThread extends Thread {
    final String name;
    final int value;

    DAOG2$TrackActionThread(String name, int value) {
        super();
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            String url = DAOG2.endpoint + "v04/trackAction.php";
            JSONObject params = new JSONObject();

            try {
                params.put("name", this.name);
                params.put("value", this.value);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

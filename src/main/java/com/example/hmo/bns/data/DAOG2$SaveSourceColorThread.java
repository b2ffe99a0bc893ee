/*
 * Posts a source id and a colour string to the saveSourceData endpoint, with the colour under the
 * key background. It needs no context or user key. Any exception, from building the JSON or from
 * the request, is caught and ignored.
 */
package com.example.hmo.bns.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that stores the background colour taken from a source's logo.
 */
final class DAOG2$SaveSourceColorThread extends Thread {
    final int source;
    final String color;

    DAOG2$SaveSourceColorThread(int source, String color) {
        super();
        this.source = source;
        this.color = color;
    }

    @Override
    public void run() {
        try {
            String url = DAOG2.endpoint + "v01/saveSourceData.php";
            JSONObject params = new JSONObject();

            try {
                params.put("source", this.source);
                params.put("background", this.color);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

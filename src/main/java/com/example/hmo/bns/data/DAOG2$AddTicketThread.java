/*
 * Background thread that opens a new ticket. It builds a JSON body from the text, the image URL,
 * the current user and the default edition and locale, then sends it to the addnewTicket endpoint
 * under DAOG2.endpoint.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$AddTicketThread extends Thread {
    final String text;
    final Context context;
    final String imageUrl;

    DAOG2$AddTicketThread(String text, Context context, String imageUrl) {
        super();
        this.text = text;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            String url = DAOG2.endpoint + "v01/addnewTicket.php";
            JSONObject params = new JSONObject();

            try {
                params.put("texte", this.text);
                // If getUser returns null, this call throws a NullPointerException. The inner
                // catch handles only JSONException, so the outer catch takes it and no request is
                // sent.
                params.put("email", User.getUser(this.context, true).getPrivatekey());
                params.put("langue", Tools.defaultEdition(this.context));
                params.put("country", Tools.defaultLocal(this.context));
                params.put("url_image", this.imageUrl);
            } catch (JSONException e) {
                ;
            }

            // Any failure of the request is caught and ignored, and the thread ends without
            // reporting it.
            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

/*
 * Reports another user on a background thread. The reporter's private key, the reason, the
 * reported user's id, and the default edition and local go to the report_user endpoint. Loading
 * the reporter, building the JSON and sending are each caught separately, so each later stage
 * still runs when an earlier one failed.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ReportUserThread extends Thread {
    final Context context;
    final String reason;
    final User user;

   DAOG2$ReportUserThread(Context context, String reason, User user){
        this.context = context;
        this.reason = reason;
        this.user = user;
    }

    public void run() {
        String tokenValue = "";
        try {
            tokenValue = User.getUser(this.context, false).getPrivatekey();
        } catch (Exception e) {

        }

        StringBuilder localStringBuilder = new StringBuilder();
        String str = Helpers.appendTwoStrings(localStringBuilder, DAOG2.endpoint, "v01/report_user.php");

        //params
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("user", tokenValue);
            mainObject.put("reason", this.reason);
            // The reported user is identified by getId, while the reporter is sent by private key
            // under the key user.
            mainObject.put("usertoreport", this.user.getId());
            mainObject.put("langue", Tools.defaultEdition(this.context));
            mainObject.put("country", Tools.defaultLocal(this.context));

        } catch (JSONException e) {
        }

        try {
            //lancer la requete
            DAOG2.loadServerData(str, mainObject, Boolean.FALSE, 10);
        } catch (Exception e) {
        }

    }
}

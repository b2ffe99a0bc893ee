/*
 * Background thread that unfollows a team for the current user: run loads the private key, then
 * posts it as token with the id from getTeamId and the value of Tools.defaultLocal under country
 * to unfollowTeam.php, swallowing every error.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$UnfollowTeamThread extends Thread {
    final Context context;
    final Team team;

    DAOG2$UnfollowTeamThread(Context context, Team team) {
        super();
        this.context = context;
        this.team = team;
    }

    @Override
    public void run() {
        // Left empty when the user load fails; the request is still posted.
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v01/unfollowTeam.php";
            JSONObject params = new JSONObject();

            try {
                params.put("token", privateKey);
                params.put("team", this.team.getTeamId());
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

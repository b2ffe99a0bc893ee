/*
 * Tells the server that the current user follows a team. It posts the private key as "token", the
 * id from getTeamId, and the default locale as "country". The user lookup has its own catch, so a
 * lookup failure still sends an empty token. Send failures are caught, and the reply is not read.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$FollowTeamThread extends Thread {
    final Context context;
    final Team team;

    DAOG2$FollowTeamThread(Context context, Team team) {
        super();
        this.context = context;
        this.team = team;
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
            String url = DAOG2.endpoint + "v01/followTeam.php";
            JSONObject params = new JSONObject();

            try {
                params.put("token", privateKey);
                // The team is identified through getTeamId, where the other follow requests here
                // call getId on their object.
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

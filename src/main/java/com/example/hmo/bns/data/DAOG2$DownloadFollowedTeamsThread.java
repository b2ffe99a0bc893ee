/*
 * Downloads the teams the user follows for the default locale and hands each one to
 * DBS.followTeam, in reply order. The reply must be a JSON array of objects with teamId and five
 * string fields. Unlike the cities thread, this removes no local teams.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadFollowedTeamsThread
        extends Thread {
    final String token;
    final Context context;

    DAOG2$DownloadFollowedTeamsThread(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String response;
            String string = new StringBuilder().append(DAOG2.endpoint).append("v01/downloadfollowedteams.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("token", this.token);
                jSONObject.put("country", Tools.defaultLocal(this.context));
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            // A failed request or a reply that is not an array is caught below, and no team is
            // stored.
            response = DAOG2.loadServerData(string, jSONObject, true, 10);
            JSONArray jSONArray = new JSONArray(response);
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject item = jSONArray.getJSONObject(i);
                Team team = new Team();
                // Each field uses a getter that throws when the field is missing. One incomplete
                // item ends the loop, with earlier teams already followed.
                team.setTeamId(item.getInt("teamId"));
                team.setTeam_name(item.getString("team_name"));
                team.setTeam_logo(item.getString("team_logo"));
                team.setTeam_coach(item.getString("team_coach"));
                team.setTeam_address(item.getString("team_address"));
                team.setTeam_area(item.getString("team_area"));
                DBS.followTeam(team);
            }
        }
        catch (Exception exception) {}
        return;
    }
}

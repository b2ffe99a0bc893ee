/*
 * Sends a follow or unfollow request for a news source on behalf of the current user. The boolean
 * from the constructor is sent as "follow", as 1 or 0. It goes with the private key as "token",
 * the source id, and the default locale and edition. A failed user lookup still sends the request
 * with an empty token. Any other failure is caught, and the reply is ignored.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$FollowSourceThread extends Thread {
    final Context context;
    final boolean follow;
    final Source source;

    DAOG2$FollowSourceThread(Context context, boolean follow, Source source) {
        super();
        this.context = context;
        this.follow = follow;
        this.source = source;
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
            String url = DAOG2.endpoint + "v03/followSource.php";
            // The flag is sent as a number rather than a JSON boolean. For example, follow true
            // sends "follow":1 and follow false sends "follow":0.
            byte followValue;
            if (this.follow) {
                followValue = 1;
            } else {
                followValue = 0;
            }

            JSONObject params = new JSONObject();

            try {
                params.put("token", privateKey);
                params.put("source", this.source.getId());
                params.put("country", Tools.defaultLocal(this.context));
                params.put("follow", followValue);
                params.put("langue", Tools.defaultEdition(this.context));
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

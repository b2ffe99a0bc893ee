/*
 * Follows or unfollows a topic for the current user. run first logs a Firebase event named after
 * the flag. It then sends the private key as "token", the topic id, the flag as 1 or 0, and the
 * default locale and edition. Each of these three stages has its own catch, so a failed event log
 * or user lookup does not stop the request. The reply is ignored.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$FollowTopicThread extends Thread {
    final Context context;
    final boolean follow;
    final Topic topic;

    DAOG2$FollowTopicThread(Context context, boolean follow, Topic topic) {
        super();
        this.context = context;
        this.follow = follow;
        this.topic = topic;
    }

    @Override
    public void run() {
        try {
            // The event name holds the boolean as text, giving "follow_topic_true" or
            // "follow_topic_false".
            Tools.trackFirebase(this.context, "follow_topic_" + this.follow, "1");
        } catch (Exception e) {
            ;
        }

        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v03/followTopic.php";
            // follow true becomes 1 and false becomes 0 in the request body.
            byte followValue;
            if (this.follow) {
                followValue = 1;
            } else {
                followValue = 0;
            }

            JSONObject params = new JSONObject();

            try {
                params.put("token", privateKey);
                params.put("topic", this.topic.getId());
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

/*
 * Records a reaction to a news-feed item on a background thread. It stores the reaction locally
 * first, then sends it with the previous reaction, so the server receives both the new and the old
 * value. No user key is sent with this request.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.NewsFeed;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ReactNewsFeedThread
        extends Thread {
    final Context context;
    final NewsFeed feed;
    final int reaction;
    final int oldReaction;

    DAOG2$ReactNewsFeedThread(Context context, NewsFeed feed, int reaction, int oldReaction) {
        this.context = context;
        this.feed = feed;
        this.reaction = reaction;
        this.oldReaction = oldReaction;
    }

    @Override
    public void run() {
        try {
            // Stored through DBS before the request, so the local reaction is kept even when the
            // send fails. If this call throws, the outer catch skips the request entirely.
            DBS.getInstance(this.context).likeNewsFeed(this.feed.getId(), this.reaction);
            String string = new StringBuilder().append(DAOG2.endpoint).append("v01/reactionNewsFeed.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("reaction", this.reaction);
                jSONObject.put("news", this.feed.getId());
                jSONObject.put("oldreaction", this.oldReaction);
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            DAOG2.loadServerData(string, jSONObject, false, 10);
        }
        catch (Exception exception) {}
    }
}

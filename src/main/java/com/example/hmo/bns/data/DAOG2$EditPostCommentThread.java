/*
 * Sends an edited post comment to the same editmycomment endpoint used for plain comments. The
 * request differs from that one only by an extra "type" field set to 1. The body also holds the
 * comment id, the new and old text, the user's private key, and the default edition and locale.
 * The user lookup, the body building and the send are each caught on their own, and the reply is
 * ignored.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$EditPostCommentThread extends Thread {
    final Context context;
    final PostComment comment;
    final String oldText;

    DAOG2$EditPostCommentThread(Context context, PostComment comment, String oldText) {
        super();
        this.context = context;
        this.comment = comment;
        this.oldText = oldText;
    }

    @Override
    public void run() {
        String url = Helpers.appendTwoStrings(new StringBuilder(), DAOG2.endpoint, "v03/editmycomment.php");
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        JSONObject params = new JSONObject();

        try {
            params.put("idcomment", this.comment.getId());
            params.put("texte", this.comment.getComment());
            params.put("oldtexte", this.oldText);
            params.put("user", privateKey);
            // This fixed 1 is the only field that sets this request apart from the one built for a
            // Comment.
            params.put("type", 1);
            params.put("langue", Tools.defaultEdition(this.context));
            params.put("country", Tools.defaultLocal(this.context));
        } catch (JSONException e) {
            ;
        }

        try {
            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

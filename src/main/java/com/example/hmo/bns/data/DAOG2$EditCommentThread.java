/*
 * Sends an edited comment text to the server with the previous text, the comment id, the user's
 * private key, and the default edition and locale. The lookup, the body building and the send each
 * have their own catch. A failed user lookup therefore still sends the request with an empty key,
 * a failed send is caught with no output, and the reply is not read.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$EditCommentThread extends Thread {
    final Context context;
    final Comment comment;
    final String oldText;

    DAOG2$EditCommentThread(Context context, Comment comment, String oldText) {
        super();
        this.context = context;
        this.comment = comment;
        this.oldText = oldText;
    }

    @Override
    public void run() {
        String url = Helpers.appendTwoStrings(new StringBuilder(), DAOG2.endpoint, "v03/editmycomment.php");
        // Stays empty when the user lookup throws, and is then sent as "user" in that form.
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
            // Sent next to the new text, so the request carries both versions of the comment.
            params.put("oldtexte", this.oldText);
            params.put("user", privateKey);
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

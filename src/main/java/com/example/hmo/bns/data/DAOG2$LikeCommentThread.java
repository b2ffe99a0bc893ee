/*
 * Sends a like value for a comment and reacts to a block reply. run logs a Firebase event, loads
 * the private key into the public email field, and then posts the email, the comment id, like and
 * plus. If the reply starts with "blocked", the comment's author is recorded locally through
 * blockMeUser. Each stage is caught on its own.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$LikeCommentThread extends Thread {
    final Context context;
    final int like;
    final Comment comment;
    final int plus;
    /**
     * Public and filled in by run. It stays empty if the user lookup throws, and it is sent as
     * "email" either way.
     */
    public String email = "";

    DAOG2$LikeCommentThread(Context context, int like, Comment comment, int plus) {
        super();
        this.context = context;
        this.like = like;
        this.comment = comment;
        this.plus = plus;
    }

    @Override
    public void run() {
        try {
            // The event name joins the like value, so like 1 gives "LikeComment_1".
            Tools.trackFirebase(this.context, "LikeComment_" + this.like, "1");
        } catch (Exception e) {
            ;
        }

        try {
            this.email = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String url = DAOG2.endpoint + "v03/likeComment.php";
            JSONObject params = new JSONObject();

            try {
                params.put("email", this.email);
                params.put("comment", this.comment.getId());
                params.put("like", this.like);
                params.put("plus", this.plus);
            } catch (JSONException e) {
                ;
            }

            // Passes 20 as the last argument, where the other requests here pass 10. A null reply
            // would throw at startsWith and be caught below.
            String response = DAOG2.loadServerData(url, params, false, 20);
            // The server answers "blocked" when the comment's author has blocked this user
            if (response.startsWith("blocked")) {
                this.comment.getUser().blockMeUser(this.context);
            }
        } catch (Exception e) {
            ;
        }

    }
}

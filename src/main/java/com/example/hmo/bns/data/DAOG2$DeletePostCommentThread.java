/*
 * Deletes one of the user's post comments on the server. It posts the comment id, its news id and
 * the stored user's private key to v01/deletemypostcomment.php from a background thread.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DeletePostCommentThread extends Thread {
        final Context context;
        final PostComment comment;

        DAOG2$DeletePostCommentThread(Context context, PostComment comment) {
            this.context = context;
            this.comment = comment;
        }

        public void run() {
            try {
                String urlGetXml = DAOG2.endpoint + "v01/deletemypostcomment.php";

                // Loaded outside the inner catch, so a failure to get the user ends run before the
                // request. The key goes out under token.
                String email = User.getUser(this.context, true).getPrivatekey();
                //params
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("id", this.comment.getId());
                    mainObject.put("news", this.comment.getNewsId());
                    mainObject.put("token", email);
                } catch (JSONException e) {
                }
                // The reply is discarded; no local state changes after the request.
                DAOG2.loadServerData(urlGetXml, mainObject, false, 10);

            } catch (Exception e) {
            }
        }
    }

/*
 * Deletes one of the user's comments on the server by posting the comment id, its news id and the
 * stored user's private key to v01/deletemycomment.php in the background.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DeleteCommentThread extends Thread {
        final Context context;
        final Comment comment;

        DAOG2$DeleteCommentThread(Context context, Comment comment) {
            this.context = context;
            this.comment = comment;
        }

        public void run() {
            try {
                String urlGetXml = DAOG2.endpoint + "v01/deletemycomment.php";

                // Loaded before params are built and outside the inner catch, so a failure here
                // ends run before any request. The key is sent under the token field.
                String email = User.getUser(this.context, true).getPrivatekey();
                //params
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("id", this.comment.getId());
                    mainObject.put("news", this.comment.getNewsId());
                    mainObject.put("token", email);
                } catch (JSONException e) {
                }
                // The reply is discarded, so no local comment data is changed here.
                DAOG2.loadServerData(urlGetXml, mainObject, false, 10);

            } catch (Exception e) {
            }
        }
    }

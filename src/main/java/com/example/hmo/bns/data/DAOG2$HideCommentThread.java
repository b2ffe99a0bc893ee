/*
 * Posts a hide value for a comment. It sends the comment id, the hide value given to the
 * constructor, and the user's private key as "email". The user lookup sits inside the
 * body-building block. If the lookup throws anything other than a JSONException, the outer catch
 * ends run and no request is sent.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$HideCommentThread extends Thread {
        final Comment comment;
        /**
         * Sent unchanged as "hide". The thread does not check its range.
         */
        final int hide;
        final Context context;

        DAOG2$HideCommentThread(Comment comment, int i, Context context) {
            this.comment = comment;
            this.hide = i;
            this.context = context;
        }

        public void run() {
            try {
                String urlGetXml = DAOG2.endpoint + "v01/hidecomment.php";

                //params
                int id = this.comment.getId();
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("comment", id);
                    mainObject.put("hide", this.hide);
                    mainObject.put("email", User.getUser(this.context, true).getPrivatekey());
                } catch (JSONException e) {
                }
                DAOG2.loadServerData(urlGetXml, mainObject, false, 10);

            } catch (Exception e) {
            }
        }
    }

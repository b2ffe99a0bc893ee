/*
 * Sends a user's edited post text to the server. The post id and new text come from the News
 * item's content and are sent with the old text, the user's private key, and the default edition
 * and locale. The user lookup, the body building and the send each have their own catch, so one
 * failing step does not stop the later ones. The reply is not read.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$EditPostThread extends Thread {
    final Context context;
    final News news;
    final String oldText;

    DAOG2$EditPostThread(Context context, News news, String oldText) {
        super();
        this.context = context;
        this.news = news;
        this.oldText = oldText;
    }

    @Override
    public void run() {
        String url = Helpers.appendTwoStrings(new StringBuilder(), DAOG2.endpoint, "v03/editmypost.php");
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        JSONObject params = new JSONObject();

        try {
            // The id and text both come from the content object returned by getContent, not from
            // the News item itself.
            params.put("idpost", this.news.getContent().getId());
            params.put("texte", this.news.getContent().getText());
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

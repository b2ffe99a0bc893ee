/*
 * Registers a new account for the given user on a background thread. It then stores the keys the
 * server returns and pulls the account's saved state into local storage. The reply must be JSON
 * with u_private, u_public and isSpammer; otherwise the local user is removed and nothing further
 * runs. On success it checks profile completeness, updates user data, saves the account again and
 * runs each download step in turn, each in its own try. It ends by marking the user logged in.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONObject;

final class DAOG2$CreateAccountThread
        extends Thread {
    final User user;
    final Context context;

    DAOG2$CreateAccountThread(User user, Context context) {
        this.user = user;
        this.context = context;
    }

    @Override
    public void run() {
        String json;
        JSONObject data;
        try {
            // An empty email or name ends run with no request. A null from either getter throws
            // into the outer catch, with the same result.
            if (this.user.getEmail().isEmpty()) return;
            if (this.user.getName().isEmpty()) {
                return;
            }
            data = new JSONObject();
            data.put("email", this.user.getEmail());
            data.put("username", this.user.getName());
            data.put("userphoto", this.user.getPhoto());
            data.put("userwoman", this.user.isWoman());
            data.put("source", 1);
            data.put("langue", Tools.defaultEdition(this.context));
            data.put("country", Tools.defaultLocal(this.context));
            data.put("fcm", Tools.getFCMToken(this.context));
            data.put("key", "");
            try {
                Tools.encrypt(data.toString());
            }
            catch (Exception exception) {}
            try {
                // Uses the v03 endpoint with flag true, where the fire-and-forget threads pass
                // false.
                json = DAOG2.loadServerData(new StringBuilder().append(DAOG2.endpoint).append("v03/createAccount.php").toString(), data, true, 10);
                data = new JSONObject(json);
                this.user.setPrivatekey(data.getString("u_private"));
                this.user.setPublickey(data.getString("u_public"));
                // isSpammer arrives as a string: "1" marks the user as a spammer and any other
                // number clears it. A non-numeric value throws, and the catch below removes the
                // user.
                boolean bl = Integer.parseInt(data.getString("isSpammer")) == 1;
                this.user.setSpammer(bl);
                // Saving here persists the new keys and spammer flag even if a later step fails.
                User.updateUserAccount(this.user, this.context);
            }
            catch (Exception exception) {
                // Any failure of the request or of reading the reply removes the stored user and
                // returns. No download runs and loggedin is never called.
                User.removeUser(this.context);
                return;
            }
            try {
                // This uses the private key the user received when the account was created above.
                if (DAOG2.checkCompletePrpfile(this.user.getPrivatekey()).equals("1")) {
                    Tools.displaywarningblock(this.context);
                }
            }
            catch (Exception exception) {
                // empty catch block
            }
            try {
                DAOG2.updateuserdata(this.user, this.context);
            }
            catch (Exception exception) {
                // empty catch block
            }
            try {
                // Saved a second time, after updateuserdata has been given the same user object.
                User.updateUserAccount(this.user, this.context);
            }
            catch (Exception exception) {
                // empty catch block
            }
            try {
                // The downloads run one after another on this thread, each with its own catch. A
                // failed followers download still lets blocked users, cities, teams, topics,
                // sources and keywords be fetched.
                DAOG2.downloadFollowes(this.user.getPrivatekey(), this.context);
            }
            catch (Exception exception) {}
            try {
                DAOG2.downloadBlockedUsers(this.user.getPrivatekey(), this.context);
            }
            catch (Exception exception) {}
            try {
                // This call and the next take only the context, not the private key.
                DAOG2.downloadBlockMeUsers(this.context);
            }
            catch (Exception exception) {}
            try {
                DAOG2.downloadTrackEngagements(this.context);
            }
            catch (Exception exception) {}
            try {
                DAOG2.downloadFollowedCities(this.user.getPrivatekey(), this.context);
            }
            catch (Exception exception) {}
            try {
                DAOG2.downloadFollowedTeams(this.user.getPrivatekey(), this.context);
            }
            catch (Exception exception) {}
            try {
                DAOG2.downloadFollowedorUnfollowedTopics(this.user.getPrivatekey(), this.context);
            }
            catch (Exception exception) {}
            try {
                DAOG2.downloadFollowedorUnfollowedSources(this.user.getPrivatekey(), this.context);
            }
            catch (Exception exception) {}
            try {
                DAOG2.downloadKeywordsUser(this.user.getPrivatekey(), this.context);
            }
            catch (Exception exception) {}
            // This is reached only when account creation succeeded; later steps swallow their own
            // exceptions.
            Tools.loggedin(this.context);
        }
        catch (Exception exception) {}
    }
}

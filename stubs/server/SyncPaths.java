// Part of the backend stand-in (see Backend): the paths a sign-in calls to bring a user's own state
// to the phone (DAOG2.createmyAccount), and the last-connection mark. The user is named by the
// private key the app sends ("token" or "email"). Per user (their id): "user_settings" (a setting
// id and its value), "teamfollows", "keywordfollows" (type 1 followed, else unfollowed),
// "engagements" (the score of a user they engage with, "with"), "blocks" ("blocker", "blocked");
// the follows of users are ProfilePaths' "follows", of sources TopicPaths' "sourcefollows".
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class SyncPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v01/getuserDataSettings.php", r -> {
            JSONArray array = new JSONArray();
            for (JSONObject s : mine(store, "user_settings", "user", r.optString("token"))) {
                array.put(new JSONObject().put("id", s.getInt("id")).put("value", String.valueOf(s.get("value"))));
            }
            return array.toString();
        });
        // the users they follow; a follow's notifications are on unless the row says otherwise
        paths.put("v01/downloadFollowings.php", r -> {
            JSONArray array = new JSONArray();
            for (JSONObject f : mine(store, "follows", "follower", r.optString("email"))) {
                JSONObject u = store.find("users", "id", f.get("followed"));
                array.put(new JSONObject().put("followed", String.valueOf(u.getInt("id")))
                        .put("u_public_key", u.getString("u_public")).put("activenotif", f.optInt("activenotif", 1)));
            }
            return array.toString();
        });
        // the users who block them
        paths.put("v01/loadblockmeusers.php", r -> {
            JSONArray array = new JSONArray();
            for (JSONObject b : mine(store, "blocks", "blocked", r.optString("email"))) {
                array.put(new JSONObject().put("blocker", store.find("users", "id", b.get("blocker")).getString("u_public")));
            }
            return array.toString();
        });
        paths.put("v01/loadtrackengagements.php", r -> {
            JSONArray array = new JSONArray();
            for (JSONObject e : mine(store, "engagements", "user", r.optString("email"))) {
                array.put(new JSONObject().put("usertrack", String.valueOf(e.getInt("with"))).put("score", e.getInt("score")));
            }
            return array.toString();
        });
        paths.put("v01/getFollowedTeams.php", r -> {
            JSONArray array = new JSONArray();
            for (JSONObject f : mine(store, "teamfollows", "user", r.optString("email"))) {
                JSONObject t = store.find("teams", "id", f.get("team"));
                array.put(new JSONObject().put("idteam", String.valueOf(t.getInt("id"))).put("team_name", t.getString("name"))
                        .put("team_logo", t.optString("logo")));
            }
            return array.toString();
        });
        paths.put("v01/getkeywordsUser.php", r -> {
            JSONArray array = new JSONArray();
            for (JSONObject k : mine(store, "keywordfollows", "user", r.optString("email"))) {
                array.put(new JSONObject().put("idkeyword", String.valueOf(k.getInt("id"))).put("contentkeyword", k.getString("keyword"))
                        .put("typeaction", k.getInt("type") == 1 ? "1" : "0"));
            }
            return array.toString();
        });
        paths.put("v01/getFollowedSources.php", r -> {
            JSONArray array = new JSONArray();
            for (JSONObject f : store.rows("sourcefollows")) {
                JSONObject s = store.find("sources", "id", f.getInt("id"));
                if (!f.optString("email").equals(r.optString("email")) || s == null) continue;
                array.put(new JSONObject().put("idsource", String.valueOf(s.getInt("id"))).put("namesource", s.getString("name"))
                        .put("sourceedition", String.valueOf(edition(store, s.getInt("id")))).put("typeaction", f.getInt("type") == 1 ? "1" : "0"));
            }
            return array.toString();
        });
        // "1": the profile lacks its photo, and the app shows the "complete your profile" block
        paths.put("v01/check_complte_profile.php", r -> {
            JSONObject u = store.find("users", "u_private", r.optString("token"));
            return u != null && u.optString("photo").isEmpty() ? "1" : "0";
        });
        // "minutes": the time since they were last connected (see BarPaths)
        paths.put("v01/lastConnect.php", r -> {
            JSONObject u = store.find("users", "u_private", r.optString("email"));
            if (u == null) return "0";
            u.put("minutes", (store.started - System.currentTimeMillis() / 1000) / 60);
            return "1";
        });
    }

    // the rows of the table whose field holds the id of the user with that private key
    static java.util.List<JSONObject> mine(Store store, String table, String field, String privateKey) throws Exception {
        JSONObject me = store.find("users", "u_private", privateKey);
        return FeedPaths.keep(store.rows(table), row -> me != null && row.optInt(field) == me.getInt("id"));
    }

    // a source's edition: that of its news (sources have none of their own)
    static int edition(Store store, int source) throws Exception {
        JSONObject n = store.find("news", "source", source);
        return n == null ? 0 : n.getInt("edition");
    }
}

// Part of the backend stand-in (see Backend): another user's profile and following them. A user
// is named by their public key; the viewer, where sent, by their private key. A follow is a row
// of the "follows" table ("follower", "followed": user ids). The friendship with the viewer comes
// from FriendPaths' requests: "friends" 0 pending, 1 accepted, "isusersender" 1 when the viewer
// sent it, 0 when received (-1 both without one).
package server;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfilePaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v07/UserData.php", r -> userData(store, r));
        paths.put("v01/profile_news_list.php", r -> profilePosts(store, r));
        // type 1: those the user follows; else the user's followers
        paths.put("v07/getFollowersUser.php", r -> {
            JSONObject u = store.find("users", "u_public", r.optString("token"));
            JSONArray users = new JSONArray();
            if (u == null) return users.toString();
            boolean following = r.optInt("type") == 1;
            for (JSONObject f : store.rows("follows")) {
                if (f.getInt(following ? "follower" : "followed") != u.getInt("id")) continue;
                users.put(BarPaths.userFields(store, store.find("users", "id", f.get(following ? "followed" : "follower"))));
            }
            return users.toString();
        });
        // type 1 follows, 0 unfollows; answers 0 (1 would be the following limit)
        paths.put("v01/followuser.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("follower"));
            JSONObject u = store.find("users", "u_public", r.optString("followed"));
            if (me == null || u == null) return "0";
            JSONObject row = follow(store, me, u);
            if (row != null) store.rows("follows").remove(row);
            if (r.optInt("type") == 1) store.rows("follows").add(new JSONObject().put("follower", me.getInt("id")).put("followed", u.getInt("id")));
            return "0";
        });
    }

    static JSONObject follow(Store store, JSONObject follower, JSONObject followed) throws Exception {
        for (JSONObject f : store.rows("follows")) {
            if (f.optInt("follower") == follower.getInt("id") && f.optInt("followed") == followed.getInt("id")) return f;
        }
        return null;
    }

    // The profile of the user "public" as the viewer "private" sees it.
    static String userData(Store store, JSONObject r) throws Exception {
        JSONObject u = store.find("users", "u_public", r.optString("public"));
        if (u == null) return "null";
        JSONObject me = store.find("users", "u_private", r.optString("private"));
        JSONObject city = store.find("cities", "id", u.optInt("city"));
        JSONObject row = BarPaths.userFields(store, u);
        JSONObject request = me == null ? null : FriendPaths.request(store, me.getInt("id"), u.getInt("id"));
        row.put("totalcomments", 0).put("friends", request == null ? -1 : request.getInt("status"))
                .put("isusersender", request == null ? -1 : request.getInt("from") == me.getInt("id") ? 1 : 0)
                .put("userpf_birth_date", "").put("userpf_city", city == null ? "" : city.getString("name"))
                .put("userpf_country", "").put("userpf_relationship", "").put("userpf_work", "")
                .put("userpf_education", "").put("userpf_hobbies", "").put("userpf_bio", "")
                .put("userpf_gender", String.valueOf(u.optInt("woman"))).put("recievefriendshipnotif", 1)
                .put("allowuserfollowyou", 1).put("activenotif", me != null && follow(store, me, u) != null ? 1 : 0);
        return row.toString();
    }

    // The user's posts, newest first, ten a page, less those loaded.
    static String profilePosts(Store store, JSONObject r) throws Exception {
        JSONObject u = store.find("users", "u_public", r.optString("user"));
        if (u == null) return "null";
        Set<Integer> loaded = Store.ids(r.optString("loaded_news"));
        List<JSONObject> posts = FeedPaths.keep(store.rows("posts"), p -> p.getInt("user") == u.getInt("id") && !loaded.contains(p.getInt("id")));
        posts.sort((a, b) -> a.optInt("minutes") - b.optInt("minutes"));
        JSONArray array = new JSONArray();
        for (int i = 0; i < posts.size() && i < 10; i++) array.put(BarPaths.postRow(store, posts.get(i)));
        return array.length() == 0 ? "null" : array.toString();
    }
}

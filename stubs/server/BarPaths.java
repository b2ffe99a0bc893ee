// Part of the backend stand-in (see Backend): the paths the bottom bar's screens call on opening,
// the posts feed (users' posts; the notifications inbox is NotificationPaths'), each answering in
// the shape its DAOG2 caller parses. A user's "minutes" is the time since they were last connected.
package server;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class BarPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v06/post_news_list.php", r -> postsFeed(store, r));
    }

    // Users' posts of the edition and of the reader's country (all the edition's without one),
    // newest first, less those loaded (PostsActivity takes every row as a post: no news rows).
    static String postsFeed(Store store, JSONObject r) throws Exception {
        Set<Integer> loaded = Store.ids(r.optString("loaded_posts"));
        List<JSONObject> posts = FeedPaths.keep(store.rows("posts"), p -> p.getInt("edition") == r.optInt("langue")
                && (r.optInt("country") == 0 || p.getInt("country") == r.optInt("country")) && !loaded.contains(p.getInt("id")));
        posts.sort((a, b) -> a.optInt("minutes") - b.optInt("minutes"));
        JSONArray array = new JSONArray();
        for (int i = 0; i < posts.size() && i < 10; i++) array.put(postRow(store, posts.get(i)));
        return array.length() == 0 ? "null" : array.toString();
    }

    static JSONObject postRow(Store store, JSONObject p) throws Exception {
        JSONObject row = userFields(store, store.find("users", "id", p.get("user")));
        JSONObject city = store.find("cities", "id", p.optInt("city"));
        row.put("what", "1").put("id_ush", p.getInt("id")).put("post_ush", p.getString("text"))
                .put("timing__ush", String.valueOf(store.time(p))).put("likes_ush", p.optInt("likes"))
                .put("comments_ush", p.optInt("comments")).put("shares_ush", p.optInt("shares"))
                .put("post_photo_ush", p.optString("photo")).put("link_title_ush", "").put("link_photo_ush", "")
                .put("link_url_ush", "").put("hasHistory", "0").put("tomanage", "0").put("approveFirst", "0")
                .put("localcitystring_ush", city == null ? "" : city.getString("name"));
        return row;
    }

    // A user as the feed and notification rows carry them.
    static JSONObject userFields(Store store, JSONObject u) throws Exception {
        int id = u.getInt("id");
        return new JSONObject().put("uid", String.valueOf(id)).put("username", u.getString("name"))
                .put("uemail", u.getString("email")).put("userphoto", u.optString("photo"))
                .put("u_public_key", u.getString("u_public")).put("uwoman", String.valueOf(u.optInt("woman")))
                .put("user_karma", u.optInt("karma")).put("lastconnect", store.time(u))
                .put("totalfollowers", store.count("follows", "followed", id, null, 0))
                .put("totalfollowing", store.count("follows", "follower", id, null, 0))
                .put("totalposts", store.count("posts", "user", id, null, 0)).put("totalcomment", 0);
    }
}

// Part of the backend stand-in (see Backend): what the background news check and the push
// notifications' actions send. getNotifNews answers one news item for the worker to post: the
// newest breaking item of the request's edition and country (less the unfollowed sources and
// topics) that is not the last one shown ("id"), else the newest other item as trending;
// deletefcmworker drops the server-side worker of a push token; notiffollowuser turns a follow's
// post notifications on or off; trackengagement keeps the viewer's score for a user.
package server;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class PushPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v01/getNotifNews.php", r -> {
            List<JSONObject> news = store.news(r);
            news.removeIf(n -> n.optInt("id") == r.optInt("id"));
            JSONObject pick = null;
            for (JSONObject n : news) if (pick == null && n.optInt("breaking") == 1) pick = n;
            boolean breaking = pick != null;
            if (pick == null && !news.isEmpty()) pick = news.get(0);
            if (pick == null) return new JSONObject().put("idnews", 0).put("titlenews", "").toString();
            return store.newsRow(pick, "0").put("typenotif", breaking ? 101 : 100).toString();
        });
        paths.put("v01/deletefcmworker.php", r -> {
            JSONObject device = store.find("preferences", "fcm", r.optString("fcm"));
            if (device == null) return "0";
            device.put("worker", 0);
            return "1";
        });
        // type 1 on, 0 off: the follower's notifications of the followed user's posts
        paths.put("v01/notiffollowuser.php", r -> {
            JSONObject me = CommentPaths.user(store, r.optString("email"));
            JSONObject u = store.find("users", "u_public", r.optString("token"));
            JSONObject row = me == null || u == null ? null : ProfilePaths.follow(store, me, u);
            if (row == null) return "0";
            row.put("notify", r.optInt("type"));
            return "1";
        });
        paths.put("v01/trackengagement.php", r -> {
            JSONObject me = CommentPaths.user(store, r.optString("email"));
            JSONObject u = store.find("users", "u_public", r.optString("token"));
            if (me == null || u == null) return "0";
            store.rows("engagements").removeIf(e -> e.optInt("user") == me.optInt("id") && e.optInt("with") == u.optInt("id"));
            store.rows("engagements").add(new JSONObject().put("user", me.getInt("id")).put("with", u.getInt("id")).put("score", r.optInt("score")));
            return "1";
        });
    }
}

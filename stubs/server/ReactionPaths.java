// Part of the backend stand-in (see Backend): likes and dislikes of a news item. Func's likenews
// sender adds one ("likeDislike" 1 a like, 0 a dislike; "news" its id), v01/unlikeNews takes one
// back ("like" 1 a like, 0 a dislike). The counts live on the news row, where newsRow reads them.
// Both replies are ignored by their callers.
package server;

import java.util.Map;

import org.json.JSONObject;

class ReactionPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("data/gen03/v01/likenews.php", r -> count(store, r.optInt("news"), r.optInt("likeDislike") == 1 ? "likes" : "dislikes", 1));
        paths.put("v01/unlikeNews.php", r -> count(store, r.optInt("news"), r.optInt("like") == 1 ? "likes" : "dislikes", -1));
    }

    static String count(Store store, int id, String field, int step) throws Exception {
        JSONObject n = store.find("news", "id", id);
        if (n == null) return "0";
        n.put(field, Math.max(0, n.optInt(field) + step));
        return "1";
    }
}

// Part of the backend stand-in (see Backend): writing a post and the paths of the post screen.
// newPost adds a row to the "posts" table in the seed's shape (so post_news_list shows it) and
// answers its id in plain text; a post's comments are kept in table "post_comments" (rows in
// getPostComments' shape plus the post's id as "post") and its likes in "post_likes" ("post",
// "user"), answered as the post screen parses them.
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PostPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        // the author is named by the private key the app sends as "user"
        paths.put("v08/newPost.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("user"));
            if (me == null) return "0";
            int id = 0;
            for (JSONObject p : store.rows("posts")) id = Math.max(id, p.getInt("id"));
            store.rows("posts").add(new JSONObject().put("id", ++id).put("user", me.getInt("id"))
                    .put("text", r.optString("text")).put("photo", r.optString("postphoto"))
                    .put("edition", r.optInt("langue")).put("country", r.optInt("country"))
                    .put("city", r.optInt("localCity")).put("minutes", (store.started - System.currentTimeMillis() / 1000) / 60)
                    .put("likes", 0).put("comments", 0).put("shares", 0));
            return String.valueOf(id);
        });
        paths.put("v01/getPostComments.php", r -> {
            JSONArray comments = new JSONArray();
            for (JSONObject c : store.rows("post_comments")) if (c.optInt("post") == r.optInt("id")) comments.put(c);
            return comments.length() == 0 ? "null" : comments.toString();
        });
        // the users who liked the post, at most "limit" of them when it is above 0
        paths.put("v01/userslikedpost.php", r -> {
            JSONArray users = new JSONArray();
            for (JSONObject like : store.rows("post_likes")) {
                if (like.optInt("post") != r.optInt("post") || (r.optInt("limit") > 0 && users.length() >= r.optInt("limit"))) continue;
                users.put(BarPaths.userFields(store, store.find("users", "id", like.get("user"))));
            }
            return users.length() == 0 ? "null" : users.toString();
        });
    }
}

// Part of the backend stand-in (see Backend): writing a post and the paths of the post screen.
// newPost adds a row to the "posts" table in the seed's shape (so post_news_list shows it) and
// answers its id in plain text; a post's comments are kept in table "post_comments" (rows in
// getPostComments' shape plus the post's id as "post") and its likes in "post_likes" ("post",
// "user"), answered as the post screen parses them. The author's own posts (myposts) are edited,
// deleted, liked, shared and reported here; reports go to table "post_reports". The user's own
// article comments (mycomments_news_list) come from CommentPaths' "comments" table.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        // the user's posts, newest first, ten a page, less the ids in "loaded"
        paths.put("v01/myposts.php", r -> {
            JSONObject me = CommentPaths.user(store, r.optString("user"));
            if (me == null) return "null";
            Set<Integer> loaded = Store.ids(r.optString("loaded"));
            List<JSONObject> posts = FeedPaths.keep(store.rows("posts"), p -> p.getInt("user") == me.getInt("id") && !loaded.contains(p.getInt("id")));
            posts.sort((a, b) -> a.optInt("minutes") - b.optInt("minutes"));
            JSONArray array = new JSONArray();
            for (int i = 0; i < posts.size() && i < 10; i++) array.put(BarPaths.postRow(store, posts.get(i)));
            return array.length() == 0 ? "null" : array.toString();
        });
        // only the author (by private key) edits or deletes a post
        paths.put("v03/editmypost.php", r -> {
            JSONObject post = own(store, r.optInt("idpost"), r.optString("user"));
            if (post == null) return "0";
            post.put("text", r.optString("texte"));
            return "1";
        });
        paths.put("v01/deletePost.php", r -> {
            JSONObject post = own(store, r.optInt("post"), r.optString("user"));
            if (post == null) return "0";
            store.rows("posts").remove(post);
            store.rows("post_comments").removeIf(c -> c.optInt("post") == post.optInt("id"));
            store.rows("post_likes").removeIf(l -> l.optInt("post") == post.optInt("id"));
            return "1";
        });
        paths.put("v01/reportPost.php", r -> {
            JSONObject me = CommentPaths.user(store, r.optString("user"));
            if (me == null || store.find("posts", "id", r.optInt("post")) == null) return "0";
            store.rows("post_reports").add(new JSONObject().put("post", r.optInt("post")).put("user", me.getInt("id")).put("reason", r.optString("reason")));
            return "1";
        });
        // likecontent 1 likes, 0 unlikes; the liker is named by their email
        paths.put("v01/likePost.php", r -> {
            JSONObject me = r.optString("email").isEmpty() ? null : store.find("users", "email", r.optString("email"));
            JSONObject post = store.find("posts", "id", r.optInt("idpost"));
            if (me == null || post == null) return "0";
            JSONObject like = null;
            for (JSONObject l : store.rows("post_likes")) if (l.optInt("post") == post.getInt("id") && l.optInt("user") == me.getInt("id")) like = l;
            if (r.optInt("likecontent") == 1 && like == null) {
                store.rows("post_likes").add(new JSONObject().put("post", post.getInt("id")).put("user", me.getInt("id")));
                post.put("likes", post.optInt("likes") + 1);
            } else if (r.optInt("likecontent") == 0 && like != null) {
                store.rows("post_likes").remove(like);
                post.put("likes", post.optInt("likes") - 1);
            }
            return "1";
        });
        paths.put("v01/partagePost.php", r -> {
            JSONObject post = store.find("posts", "id", r.optInt("post"));
            if (post == null) return "0";
            post.put("shares", post.optInt("shares") + 1);
            return "1";
        });
        // a comment on a post by the user whose private key comes as "email", answered as
        // v08/addComment answers
        paths.put("v08/addNewPostComment.php", r -> {
            JSONObject me = CommentPaths.user(store, r.optString("email"));
            JSONObject post = store.find("posts", "id", r.optInt("post"));
            int id = 0;
            if (me != null && post != null) {
                for (JSONObject c : store.rows("post_comments")) id = Math.max(id, c.optInt("idcomment"));
                id++;
                store.rows("post_comments").add(CommentPaths.author(store, me).put("post", post.getInt("id")).put("idcomment", String.valueOf(id))
                        .put("textcomment", r.optString("comment")).put("tempscomment", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("likescomment", "0").put("dislikescomment", "0").put("ban", "0").put("hidecomment", "0")
                        .put("disableSubComments", "0").put("isApproved", "1").put("subcomment", r.optString("subcomment", "0"))
                        .put("photocomment", r.optString("photocomment")).put("linktitlecomment", r.optString("linktitle"))
                        .put("linkimagecomment", r.optString("linkimage")).put("linkurlcomment", r.optString("linkurl")));
                post.put("comments", post.optInt("comments") + 1);
            }
            return new JSONObject().put("message", "").put("duration", "").put("id_cmt", id).put("blockeduser", "0")
                    .put("badword", 0).put("stop", 0).put("isTokenCorrect", me == null ? "1" : "0")
                    .put("spammer", "0").put("lockedaccount", 0).put("useridcomment", "").toString();
        });
        // the news the user commented on, latest comment first, less those loaded; each row
        // carries the user's comments on it as a JSON-array string
        paths.put("v06/mycomments_news_list.php", r -> {
            JSONObject me = CommentPaths.user(store, r.optString("user"));
            if (me == null) return "null";
            Set<Integer> loaded = Store.ids(r.optString("loaded_news"));
            List<Integer> ids = new ArrayList<>();
            for (JSONObject c : store.rows("comments")) {
                if (c.optInt("uid") != me.getInt("id") || loaded.contains(c.optInt("news"))) continue;
                ids.remove((Integer) c.optInt("news"));
                ids.add(0, c.optInt("news"));
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < ids.size() && i < 10; i++) {
                JSONArray mine = new JSONArray();
                for (JSONObject c : store.rows("comments")) if (c.optInt("news") == ids.get(i) && c.optInt("uid") == me.getInt("id")) mine.put(c);
                array.put(store.newsRow(store.find("news", "id", ids.get(i)), "4").put("comments", mine.toString()));
            }
            return array.length() == 0 ? "null" : array.toString();
        });
    }

    // the post of this id when the private key is its author's
    static JSONObject own(Store store, int id, String privateKey) throws Exception {
        JSONObject me = CommentPaths.user(store, privateKey);
        JSONObject post = store.find("posts", "id", id);
        return me == null || post == null || post.getInt("user") != me.getInt("id") ? null : post;
    }
}

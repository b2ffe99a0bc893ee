// Part of the backend stand-in (see Backend): an article's comments and the live typing poll of
// its screen. Comments are kept in table "comments" and typing marks in table "typing", each row
// in the shape these replies carry (getNewsComments' fields, the typing fields *_ctyp) plus the
// article's id as "news"; the paths that add comments and typing marks store them so. Acting on
// a comment changes its row (counts, text, hidden, removed) and keeps likes, earlier texts and
// reports in "comment_likes", "comment_history" and "comment_reports"; a post comment's likes
// move its row in PostPaths' "post_comments". Emoji and stickers come from "emoji_groups" and
// "emojis".
package server;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) throws Exception {
        // a seed comment names its author ("user") and its age ("minutes"); it gets a reply's fields
        for (JSONObject c : store.rows("comments")) {
            if (c.has("uid")) continue;
            JSONObject a = author(store, store.find("users", "id", c.getInt("user")));
            for (Iterator<String> k = a.keys(); k.hasNext(); ) {
                String key = k.next();
                c.put(key, a.get(key));
            }
            c.put("tempscomment", String.valueOf(store.time(c))).put("likescomment", "0").put("dislikescomment", "0")
                    .put("ban", "0").put("hidecomment", "0").put("subcomment", "0").put("photocomment", "");
        }
        paths.put("v05/getNewsComments.php", r -> {
            JSONArray comments = of(store, "comments", r.optInt("id"), "idcomment", null);
            return comments.length() == 0 ? "null" : comments.toString();
        });
        // the comments the screen has not loaded yet, and who else (not the reader of "token") is
        // typing on the article now
        paths.put("v06/getTypingNewsComments.php", r -> {
            JSONObject me = user(store, r.optString("token"));
            return new JSONObject()
                .put("comments", of(store, "comments", r.optInt("news"), "idcomment", Store.ids(r.optString("loadedcomments"))).toString())
                .put("typing", of(store, "typing", r.optInt("news"), "id_ctyp", Store.ids(me == null ? "" : me.optString("id"))).toString()).toString();
        });
        // the writer (by the private key sent as "me") has one typing mark, replaced as they type
        paths.put("v04/add_typin_content.php", r -> {
            JSONObject me = user(store, r.optString("me"));
            if (me == null) return "0";
            clearTyping(store, me);
            // an emptied field is no longer typing
            if (r.optString("message").isEmpty()) return "1";
            store.rows("typing").add(author(store, me).put("news", r.getInt("news")).put("id_ctyp", me.getInt("id"))
                    .put("content_ctyp", r.getInt("news")).put("text_ctyp", r.optString("message"))
                    .put("subcomment_ctyp", r.optInt("id_reply_comment")).put("tempscomment", String.valueOf(System.currentTimeMillis() / 1000)));
            return "1";
        });
        paths.put("v04/clear_typin_content.php", r -> {
            JSONObject me = user(store, r.optString("me"));
            if (me != null) clearTyping(store, me);
            return "1";
        });
        // a comment by the user whose private key comes as "email"; an unknown key is a wrong
        // token (isTokenCorrect "1" is read by the app as the token being wrong), a spammer is refused
        paths.put("v08/addComment.php", r -> {
            JSONObject me = user(store, r.optString("email"));
            boolean spammer = me != null && me.optInt("spammer") == 1;
            int id = 0;
            if (me != null && !spammer) {
                for (JSONObject c : store.rows("comments")) id = Math.max(id, c.optInt("idcomment"));
                id++;
                store.rows("comments").add(author(store, me).put("news", r.getInt("news")).put("idcomment", String.valueOf(id))
                        .put("textcomment", r.optString("comment")).put("tempscomment", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("likescomment", "0").put("dislikescomment", "0").put("ban", "0").put("hidecomment", "0")
                        .put("subcomment", r.optString("subcomment", "0")).put("photocomment", r.optString("photocomment"))
                        .put("typeMedia", r.optInt("typemedia")).put("linktitlecomment", r.optString("linktitle"))
                        .put("linkimagecomment", r.optString("linkimage")).put("linkurlcomment", r.optString("linkurl")));
                JSONObject news = store.find("news", "id", r.getInt("news"));
                if (news != null) news.put("comments", news.optInt("comments") + 1);
            }
            return new JSONObject().put("message", "").put("duration", "").put("id_cmt", id).put("blockeduser", "0")
                    .put("badword", 0).put("stop", 0).put("isTokenCorrect", me == null ? "1" : "0")
                    .put("spammer", spammer ? "1" : "0").put("lockedaccount", 0).put("useridcomment", "").toString();
        });
        // a like (the "comment" flag 1) or dislike (0) set ("likeDislike" 1) or taken back (0) on
        // the comment "idcomment", by the user of the private key "email" (or the phone): the
        // comment's count moves and the like is kept in "comment_likes"
        paths.put("data/gen03/v01/likecomment.php", r -> like(store, "comments", "comment_likes", r));
        paths.put("data/gen03/v01/likePostComment.php", r -> like(store, "post_comments", "post_comment_likes", r));
        // who liked (type 1) or disliked (type 2) a comment, less the like rows already loaded
        paths.put("v06/getUsersLikeComment.php", r -> likers(store, "comment_likes", "id_likecomment", r));
        paths.put("v04/getUsersLikePostComment.php", r -> likers(store, "post_comment_likes", "id_likepostcomments", r));
        // the author (private key "token") removes a comment, and its replies with it
        paths.put("v01/deletemycomment.php", r -> {
            JSONObject me = user(store, r.optString("token"));
            JSONObject c = store.find("comments", "idcomment", r.optInt("id"));
            if (me == null || c == null || c.optInt("uid") != me.getInt("id")) return "0";
            int before = store.rows("comments").size();
            store.rows("comments").removeIf(x -> x == c || x.optInt("subcomment") == r.optInt("id"));
            JSONObject news = store.find("news", "id", c.getInt("news"));
            if (news != null) news.put("comments", Math.max(0, news.optInt("comments") - (before - store.rows("comments").size())));
            return "1";
        });
        // the author ("user") changes the text of a comment (of a post's comment with "type" 1);
        // the text it had goes to "comment_history"
        paths.put("v03/editmycomment.php", r -> {
            JSONObject me = user(store, r.optString("user"));
            JSONObject c = store.find(r.optInt("type") == 1 ? "post_comments" : "comments", "idcomment", r.optInt("idcomment"));
            if (me == null || c == null || c.optInt("uid") != me.getInt("id")) return "0";
            store.rows("comment_history").add(new JSONObject().put("type", r.optInt("type")).put("comment", r.optInt("idcomment"))
                    .put("text_comment", r.optString("oldtexte")).put("created_at", String.valueOf(System.currentTimeMillis() / 1000)));
            c.put("textcomment", r.optString("texte")).put("hasHistory", "1");
            return "1";
        });
        paths.put("v03/getHistorycomments.php", r -> {
            JSONArray history = new JSONArray();
            for (JSONObject h : store.rows("comment_history")) {
                if (h.optInt("comment") == r.optInt("idcomment") && h.optInt("type") == r.optInt("type")) history.put(h);
            }
            return history.toString();
        });
        // a report of comment "id" with its reason, by the user of "user"
        paths.put("v01/updateComment.php", r -> {
            JSONObject me = user(store, r.optString("user"));
            store.rows("comment_reports").add(new JSONObject().put("comment", r.optInt("id"))
                    .put("user", me == null ? 0 : me.getInt("id")).put("reason", r.optString("reason")));
            return "1";
        });
        // the author of a comment hides ("posttype" 1) or shows (0) a reply to it
        paths.put("v08/hidecomment.php", r -> {
            JSONObject me = user(store, r.optString("email"));
            JSONObject c = store.find("comments", "idcomment", r.optInt("comment"));
            JSONObject parent = c == null ? null : store.find("comments", "idcomment", c.optInt("subcomment"));
            if (me == null || parent == null || parent.optInt("uid") != me.getInt("id")) return "0";
            c.put("hidecomment", String.valueOf(r.optInt("posttype")));
            return "1";
        });
        paths.put("v04/loadgroupesemojis.php", r -> {
            JSONArray groups = new JSONArray();
            for (JSONObject g : store.rows("emoji_groups")) {
                groups.put(new JSONObject().put("id", g.getInt("id")).put("groupe_name", g.getString("name"))
                        .put("groupe_color", g.getString("color")).put("groupe_icon", g.optString("icon")));
            }
            return groups.length() == 0 ? "null" : groups.toString();
        });
        // emoji ("type" 1) or stickers (2) of a group (0: all) whose name holds the search text
        paths.put("v01/getemojiandstickers.php", r -> {
            JSONArray emojis = new JSONArray();
            for (JSONObject e : store.rows("emojis")) {
                if (e.getInt("type") != r.optInt("type") || (r.optInt("groupe") > 0 && e.getInt("groupe") != r.optInt("groupe"))
                        || !e.getString("name").contains(r.optString("search").toLowerCase())) continue;
                emojis.put(new JSONObject().put("id", e.getInt("id")).put("url_emoji", e.getString("url"))
                        .put("type_emoji", e.getInt("type")).put("groupe", e.getInt("groupe")));
            }
            return emojis.length() == 0 ? "null" : emojis.toString();
        });
        // the users whose name (without spaces) starts with what follows the text's last "@"
        paths.put("v01/tag_users.php", r -> {
            JSONObject me = user(store, r.optString("email"));
            String search = r.optString("search");
            String name = search.substring(search.lastIndexOf('@') + 1).toLowerCase();
            JSONArray users = new JSONArray();
            for (JSONObject u : store.rows("users")) {
                if (u == me || !u.getString("name").replace(" ", "").toLowerCase().startsWith(name)) continue;
                users.put(BarPaths.userFields(store, u));
            }
            return users.length() == 0 ? "null" : users.toString();
        });
    }

    static String like(Store store, String table, String likes, JSONObject r) throws Exception {
        JSONObject c = store.find(table, "idcomment", r.optInt("idcomment"));
        if (c == null) return "0";
        JSONObject me = user(store, r.optString("email"));
        int who = me == null ? 0 : me.getInt("id");
        int like = r.optInt("comment") == 1 ? 1 : 0;
        String field = like == 1 ? "likescomment" : "dislikescomment";
        int before = store.rows(likes).size();
        store.rows(likes).removeIf(l -> l.optInt("comment") == c.optInt("idcomment") && l.optInt("like") == like
                && l.optInt("user") == who && l.optString("phoneid").equals(r.optString("phoneid")));
        int step = store.rows(likes).size() - before;
        if (r.optInt("likeDislike") == 1) {
            int id = 0;
            for (JSONObject l : store.rows(likes)) id = Math.max(id, l.optInt("id"));
            store.rows(likes).add(new JSONObject().put("id", id + 1).put("comment", c.optInt("idcomment")).put("like", like)
                    .put("user", who).put("phoneid", r.optString("phoneid")).put("created", System.currentTimeMillis() / 1000));
            step++;
        }
        c.put(field, String.valueOf(Math.max(0, c.optInt(field) + step)));
        return "1";
    }

    static String likers(Store store, String likes, String idField, JSONObject r) throws Exception {
        Set<Integer> loaded = Store.ids(r.optString("loadedlikes"));
        JSONArray users = new JSONArray();
        for (JSONObject l : store.rows(likes)) {
            if (l.optInt("comment") != r.optInt("comment") || l.optInt("like") != (r.optInt("type") == 1 ? 1 : 0) || loaded.contains(l.optInt("id"))) continue;
            JSONObject u = store.find("users", "id", l.optInt("user"));
            if (u != null) users.put(BarPaths.userFields(store, u).put("tempslike", String.valueOf(l.getLong("created"))).put(idField, l.getInt("id")));
        }
        return users.length() == 0 ? "null" : users.toString();
    }

    static JSONObject user(Store store, String privateKey) {
        if (privateKey.isEmpty()) return null;
        return store.find("users", "u_private", privateKey);
    }

    static void clearTyping(Store store, JSONObject me) {
        store.rows("typing").removeIf(t -> t.optInt("id_ctyp") == me.optInt("id"));
    }

    // the author's fields of a comment or typing row
    static JSONObject author(Store store, JSONObject u) throws org.json.JSONException {
        int likes = 0, dislikes = 0;
        for (JSONObject c : store.rows("comments")) {
            if (c.optInt("uid") != u.getInt("id")) continue;
            likes += c.optInt("likescomment");
            dislikes += c.optInt("dislikescomment");
        }
        JSONObject city = store.find("cities", "id", u.optInt("city"));
        return new JSONObject().put("uid", String.valueOf(u.getInt("id"))).put("username", u.getString("name"))
                .put("uemail", u.getString("email")).put("userphoto", u.optString("photo"))
                .put("u_public_key", u.getString("u_public")).put("user_karma", u.optInt("karma"))
                .put("totallikes", likes).put("totaldislikes", dislikes).put("totalcomment", store.count("comments", "uid", u.getInt("id"), null, 0))
                .put("lastconnect", u.has("created") ? u.getLong("created") : store.time(u)).put("trusteduser", 0)
                .put("uwoman", u.optBoolean("woman") || u.optInt("woman") == 1 ? "1" : "0")
                .put("ucountry", city == null ? "" : String.valueOf(city.optInt("country")));
    }

    static JSONArray of(Store store, String table, int news, String idField, Set<Integer> left) {
        JSONArray array = new JSONArray();
        for (JSONObject row : store.rows(table)) {
            if (row.optInt("news") != news || (left != null && left.contains(row.optInt(idField)))) continue;
            array.put(row);
        }
        return array;
    }
}

// Part of the backend stand-in (see Backend): an article's comments and the live typing poll of
// its screen. Comments are kept in table "comments" and typing marks in table "typing", each row
// in the shape these replies carry (getNewsComments' fields, the typing fields *_ctyp) plus the
// article's id as "news"; the paths that add comments and typing marks store them so.
package server;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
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

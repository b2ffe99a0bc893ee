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
            JSONArray comments = of(store, "comments", r.optInt("id"), null);
            return comments.length() == 0 ? "null" : comments.toString();
        });
        // the comments the screen has not loaded yet, and who is typing on the article now
        paths.put("v06/getTypingNewsComments.php", r -> new JSONObject()
                .put("comments", of(store, "comments", r.optInt("news"), Store.ids(r.optString("loadedcomments"))).toString())
                .put("typing", of(store, "typing", r.optInt("news"), null).toString()).toString());
    }

    static JSONArray of(Store store, String table, int news, Set<Integer> loaded) {
        JSONArray array = new JSONArray();
        for (JSONObject row : store.rows(table)) {
            if (row.optInt("news") != news || (loaded != null && loaded.contains(row.optInt("idcomment")))) continue;
            array.put(row);
        }
        return array;
    }
}

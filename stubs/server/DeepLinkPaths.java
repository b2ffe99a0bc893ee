// Part of the backend stand-in (see Backend): what a link or a notification names by id alone, as
// DeepActivity and ReadPostActivity load it: a post, a user (by public key), the edition's topics
// by category (table "topic_cats": "edition", "name", "topics": topic ids in order), and the
// install a link with a campaign brought (stored in table "installs").
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DeepLinkPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v01/getPostDetails.php", r -> {
            JSONObject p = store.find("posts", "id", r.optInt("id"));
            if (p == null) return "null";
            int likes = 0;
            for (JSONObject q : store.rows("posts")) if (q.getInt("user") == p.getInt("user")) likes += q.optInt("likes");
            return BarPaths.postRow(store, p).put("totallikes", likes).put("totaldislikes", 0).toString();
        });
        paths.put("v01/getUserById.php", r -> {
            JSONObject u = store.find("users", "u_public", r.optString("token"));
            return u == null ? "null" : BarPaths.userFields(store, u).toString();
        });
        paths.put("v01/getCatsAndTopics.php", r -> {
            JSONArray cats = new JSONArray();
            for (JSONObject c : store.rows("topic_cats")) {
                if (c.getInt("edition") != r.optInt("edition")) continue;
                JSONArray topics = new JSONArray();
                for (int i = 0; i < c.getJSONArray("topics").length(); i++) {
                    JSONObject t = store.find("topics", "id", c.getJSONArray("topics").getInt(i));
                    topics.put(new JSONObject().put("idtopic", String.valueOf(t.getInt("id"))).put("nomtopic", t.getString("name"))
                            .put("phototopic", t.optString("photo")).put("editiontopic", String.valueOf(t.getInt("edition")))
                            .put("ordretopic", String.valueOf(i + 1)));
                }
                cats.put(new JSONObject().put("nametopiccat", c.getString("name")).put("data", topics));
            }
            return cats.length() == 0 ? "null" : cats.toString();
        });
        paths.put("v01/track_install.php", r -> {
            store.rows("installs").add(new JSONObject().put("source", r.optString("source")).put("variant", r.optString("variant"))
                    .put("first_install", r.opt("first_install")).put("app", r.optString("app")));
            return "1";
        });
    }
}

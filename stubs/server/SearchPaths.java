// Part of the backend stand-in (see Backend): the multi-search screen's paths (locations, topics
// and sources, news, users) and its search log. Each search path answers a block title (item type
// 44) and the list of items whose name (or a news item's title, text or keywords) holds the query,
// as the DAOG2 caller parses them: item types 1 city, 2 source, 3 topic, 4 news, 5 user. The
// requests send the country as "edition" and the edition as "langue". The news path keeps each
// query in table "searchlog" (a query that a later one extends, as typing does, gives way to it);
// getsearchlog answers the news of the latest logged queries of the edition and country.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v06/getMultiSearch_list_locations.php", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject c : store.rows("cities")) {
                if (!holds(c.getString("name"), r)) continue;
                items.add(item(c.getInt("id"), 1, c.getString("name"), "", store.count("followedcities", "city", c.getInt("id"), null, 0))
                        .put("country", c.getInt("country")));
            }
            return block("Locations", items);
        });
        paths.put("v06/getMultiSearch_list_topics.php", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject t : store.rows("topics")) {
                if (t.getInt("edition") == r.optInt("langue") && holds(t.getString("name"), r))
                    items.add(item(t.getInt("id"), 3, t.getString("name"), t.optString("photo"), t.optInt("followers")));
            }
            for (JSONObject s : store.rows("sources")) {
                if (holds(s.getString("name"), r)) items.add(item(s.getInt("id"), 2, s.getString("name"), s.optString("icon"), s.optInt("followers")));
            }
            return block("Topics and sources", items);
        });
        paths.put("v06/getMultiSearch_list_news.php", r -> {
            String query = r.optString("search").trim().toLowerCase();
            if (!query.isEmpty()) log(store, query, r.optInt("langue"), r.optInt("edition"));
            Set<Integer> loaded = Store.ids(r.optString("loaded_items"));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject n : found(store, query, r.optInt("langue"), r.optInt("edition"))) {
                if (loaded.contains(n.getInt("id"))) continue;
                items.add(store.newsRow(n, "2").put("id", String.valueOf(n.getInt("id"))).put("itemtype", 4)
                        .put("itemname", n.getString("title")).put("itemphoto", n.optString("image")));
                if (items.size() == 10) break;
            }
            return block("News", items);
        });
        paths.put("v06/getMultiSearch_list_users.php", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject u : store.rows("users")) {
                if (!holds(u.getString("name"), r)) continue;
                items.add(item(u.getInt("id"), 5, u.getString("name"), u.optString("photo"), store.count("follows", "followed", u.getInt("id"), null, 0))
                        .put("uemail", u.getString("email")).put("u_public_key", u.getString("u_public"))
                        .put("uwoman", String.valueOf(u.optInt("woman"))));
            }
            return block("Users", items);
        });
        paths.put("v06/getsearchlog.php", r -> {
            Set<JSONObject> news = new LinkedHashSet<>();
            List<JSONObject> log = store.rows("searchlog");
            for (int i = log.size() - 1; i >= 0; i--) {
                JSONObject s = log.get(i);
                if (s.getInt("edition") == r.optInt("edition") && s.getInt("country") == r.optInt("country"))
                    news.addAll(found(store, s.getString("keyword"), r.optInt("edition"), r.optInt("country")));
            }
            JSONArray array = new JSONArray();
            for (JSONObject n : news) if (array.length() < 10) array.put(store.newsRow(n, "2"));
            return array.length() == 0 ? "null" : array.toString();
        });
    }

    static boolean holds(String name, JSONObject r) {
        String query = r.optString("search").trim().toLowerCase();
        return !query.isEmpty() && name.toLowerCase().contains(query);
    }

    // the news of the edition and country (or of the whole edition) that hold the query, newest first
    static List<JSONObject> found(Store store, String query, int edition, int country) throws Exception {
        JSONObject scope = new JSONObject().put("langue", edition).put("country", country);
        return FeedPaths.keep(store.news(scope), n -> !query.isEmpty()
                && (n.getString("title") + " " + n.getString("text") + " " + n.optString("keywords")).toLowerCase().contains(query));
    }

    static void log(Store store, String query, int edition, int country) throws Exception {
        List<JSONObject> log = store.rows("searchlog");
        log.removeIf(s -> s.optInt("edition") == edition && s.optInt("country") == country && query.startsWith(s.optString("keyword")));
        log.add(new JSONObject().put("keyword", query).put("edition", edition).put("country", country));
    }

    static JSONObject item(int id, int type, String name, String photo, int followers) throws Exception {
        return new JSONObject().put("id", id).put("itemtype", type).put("itemname", name).put("itemphoto", photo).put("followers", followers);
    }

    static String block(String title, List<JSONObject> items) throws Exception {
        if (items.isEmpty()) return "null";
        return new JSONObject().put("header", new JSONObject().put("itemname", title).put("itemtype", 44))
                .put("list", new JSONArray(items).toString()).toString();
    }
}

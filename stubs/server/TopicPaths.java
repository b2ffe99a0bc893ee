// Part of the backend stand-in (see Backend): the paths of topics and sources (the edition's topic
// list, a topic's or a source's details and news, following them), each answering in the shape
// its DAOG2 caller parses. A follow is kept per user ("email", their private key) in the tables
// "topicfollows" and "sourcefollows" (type 1 followed, 2 unfollowed).
package server;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class TopicPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        // With "email": the user's follows and unfollows (typeaction 1 / 0). Without: the topics
        // of the edition, newest id first, below the id "last" when paging.
        paths.put("v01/getFollowedTopics.php", r -> {
            JSONArray array = new JSONArray();
            if (r.has("email")) {
                for (JSONObject f : store.rows("topicfollows")) {
                    if (!f.getString("email").equals(r.optString("email"))) continue;
                    array.put(topicRow(store.find("topics", "id", f.getInt("id")))
                            .put("typeaction", f.getInt("type") == 1 ? "1" : "0"));
                }
                return array.toString();
            }
            int last = r.optInt("last");
            List<JSONObject> topics = FeedPaths.keep(store.rows("topics"),
                    t -> t.getInt("edition") == r.optInt("edition") && (last <= 0 || t.getInt("id") < last));
            topics.sort((a, b) -> b.optInt("id") - a.optInt("id"));
            for (int i = 0; i < topics.size() && i < 20; i++) array.put(topicRow(topics.get(i)));
            return array.length() == 0 ? "null" : array.toString();
        });
        paths.put("v01/followorunfollowtopic.php", r -> {
            if (store.find("topics", "id", r.optInt("id")) == null) return "0";
            return follow(store, "topicfollows", r);
        });
        paths.put("v01/followorunfollowSource.php", r -> {
            if (store.find("sources", "id", r.optInt("id")) == null) return "0";
            return follow(store, "sourcefollows", r);
        });
        // the source with its counts: its seed followers and those who followed it here
        paths.put("v08/getSourceData.php", r -> {
            JSONObject s = store.find("sources", "id", r.optInt("source"));
            if (s == null) return "null";
            int id = s.getInt("id");
            int views = 0;
            for (JSONObject n : store.rows("news")) if (n.getInt("source") == id) views += n.optInt("views");
            return new JSONObject().put("idsource", String.valueOf(id)).put("namesource", s.getString("name"))
                    .put("iconsource", s.optString("icon")).put("urlsource", s.getString("url")).put("revenu_share", 0)
                    .put("full_content", 1).put("isverified", String.valueOf(s.optInt("verified")))
                    .put("source_followers", String.valueOf(s.optInt("followers") + followers(store, "sourcefollows", id)))
                    .put("source_views", String.valueOf(views)).put("source_news", String.valueOf(store.count("news", "source", id, null, 0)))
                    .put("source_background", s.optString("background")).put("source_description", s.optString("description")).toString();
        });
        paths.put("v01/source_news_list.php", r -> page(store, sourceNews(store, r, -1)));
        // the source page's tabs: -1 for you, -2 trending, -3 local, -4 breaking, -5 latest
        paths.put("v08/source_news_list.php", r -> page(store, sourceNews(store, r, r.optInt("type"))));
        // the topic with its counts: the views of its news, its news and its followers
        paths.put("v08/getTopicData.php", r -> {
            JSONObject t = store.find("topics", "id", r.optInt("topic"));
            if (t == null) return "null";
            int views = 0;
            for (JSONObject n : store.rows("news")) if (n.getInt("topic") == t.getInt("id")) views += n.optInt("views");
            int followers = followers(store, "topicfollows", t.getInt("id"));
            return topicRow(t).put("topic_background", t.optString("background")).put("topic_views", String.valueOf(views))
                    .put("topic_followers", String.valueOf(followers))
                    .put("topic_nbrnews", String.valueOf(store.count("news", "topic", t.getInt("id"), null, 0))).toString();
        });
        // the topic's news of the edition and country, less those loaded, matching "search"
        paths.put("v01/topic_news_list.php", r -> {
            String search = r.optString("search").toLowerCase();
            List<JSONObject> news = FeedPaths.keep(store.news(r), n -> n.getInt("topic") == r.optInt("topic")
                    && (search.isEmpty() || n.getString("title").toLowerCase().contains(search)));
            if (news.isEmpty()) return "null";
            return new JSONObject().put("news_list", FeedPaths.rows(store, news, 10, "2").toString()).toString();
        });
        // a profile's interests: the topics its user ("token", their public key) follows
        paths.put("v07/getuserfollowedtopics.php", r -> {
            JSONObject u = store.find("users", "u_public", r.optString("token"));
            JSONArray array = new JSONArray();
            for (JSONObject f : store.rows("topicfollows")) {
                JSONObject t = store.find("topics", "id", f.optInt("id"));
                if (u != null && t != null && f.optString("email").equals(u.getString("u_private")) && f.optInt("type") == 1) array.put(topicRow(t));
            }
            return array.toString();
        });
    }

    // a user's follow (type 1) or unfollow (2) of the id, replacing their earlier one
    static String follow(Store store, String table, JSONObject r) throws Exception {
        store.rows(table).removeIf(f -> f.optString("email").equals(r.optString("email")) && f.optInt("id") == r.optInt("id"));
        store.rows(table).add(new JSONObject().put("email", r.optString("email")).put("id", r.optInt("id")).put("type", r.optInt("type")));
        return "1";
    }

    static int followers(Store store, String table, int id) {
        int n = 0;
        for (JSONObject f : store.rows(table)) if (f.optInt("id") == id && f.optInt("type") == 1) n++;
        return n;
    }

    // the source's news of the edition and country, less those loaded, matching "search", as the
    // source page's tab asks
    static List<JSONObject> sourceNews(Store store, JSONObject r, int tab) throws Exception {
        String search = r.optString("search").toLowerCase();
        java.util.Set<Integer> cities = Store.ids(r.optString("local_cities"));
        List<JSONObject> news = FeedPaths.keep(store.news(r), n -> n.getInt("source") == r.optInt("source")
                && (search.isEmpty() || n.getString("title").toLowerCase().contains(search))
                && (tab != -3 || cities.contains(n.optInt("city"))) && (tab != -4 || n.optInt("breaking") == 1));
        if (tab == -2) news.sort((a, b) -> b.optInt("views") - a.optInt("views"));
        return news;
    }

    static String page(Store store, List<JSONObject> news) throws Exception {
        return news.isEmpty() ? "null" : FeedPaths.rows(store, news, 10, "2").toString();
    }

    static JSONObject topicRow(JSONObject t) throws Exception {
        return new JSONObject().put("idtopic", String.valueOf(t.getInt("id"))).put("nomtopic", t.getString("name"))
                .put("phototopic", t.optString("photo"));
    }
}

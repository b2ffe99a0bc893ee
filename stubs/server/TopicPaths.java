// Part of the backend stand-in (see Backend): the paths of topics (the edition's topic list, a
// topic's details and news, following a topic), each answering in the shape its DAOG2 caller
// parses. A follow is kept per user ("email", their private key) in the table "topicfollows"
// (type 1 followed, 2 unfollowed).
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
                    array.put(topicRow(store.find("topics", "id", f.getInt("topic")))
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
            store.rows("topicfollows").removeIf(f -> f.optString("email").equals(r.optString("email")) && f.optInt("topic") == r.optInt("id"));
            store.rows("topicfollows").add(new JSONObject().put("email", r.optString("email")).put("topic", r.optInt("id")).put("type", r.optInt("type")));
            return "1";
        });
        // the topic with its counts: the views of its news, its news and its followers
        paths.put("v08/getTopicData.php", r -> {
            JSONObject t = store.find("topics", "id", r.optInt("topic"));
            if (t == null) return "null";
            int views = 0;
            for (JSONObject n : store.rows("news")) if (n.getInt("topic") == t.getInt("id")) views += n.optInt("views");
            int followers = 0;
            for (JSONObject f : store.rows("topicfollows")) if (f.getInt("topic") == t.getInt("id") && f.getInt("type") == 1) followers++;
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
    }

    static JSONObject topicRow(JSONObject t) throws Exception {
        return new JSONObject().put("idtopic", String.valueOf(t.getInt("id"))).put("nomtopic", t.getString("name"))
                .put("phototopic", t.optString("photo"));
    }
}

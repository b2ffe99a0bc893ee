// Part of the backend stand-in (see Backend): what a reader does to a news item from its options
// and its page. v04/report_news keeps a report ("user" the reporter's private key, "news",
// "reason") in table "news_reports"; v01/partageNews counts a share on the news row ("shares",
// which newsRow gives as ttpartages); v01/userReadNews keeps a read ("email" the reader's private
// key, "news") in table "news_reads", once per reader and item. The callers ignore the replies.
package server;

import java.util.Map;

import org.json.JSONObject;

class NewsActionPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v04/report_news.php", r -> {
            if (store.find("news", "id", r.optInt("news")) == null) return "0";
            store.rows("news_reports").add(new JSONObject().put("user", r.optString("user")).put("news", r.optInt("news"))
                    .put("reason", r.optString("reason")).put("edition", r.optInt("langue")).put("country", r.optInt("country")));
            return "1";
        });
        paths.put("v01/partageNews.php", r -> ReactionPaths.count(store, r.optInt("news"), "shares", 1));
        paths.put("v01/userReadNews.php", r -> {
            if (store.find("news", "id", r.optInt("news")) == null) return "0";
            store.rows("news_reads").removeIf(x -> x.optString("email").equals(r.optString("email")) && x.optInt("news") == r.optInt("news"));
            store.rows("news_reads").add(new JSONObject().put("email", r.optString("email")).put("news", r.optInt("news")));
            return "1";
        });
    }
}

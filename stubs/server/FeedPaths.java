// Part of the backend stand-in (see Backend): the paths of the start (editions, countries, country
// code, preferences) and of the dashboard (dash_data, the tab lists, sections, matches, an
// article's details and related news), each answering in the shape its DAOG2 caller parses.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v04/checkcountryeditions.php", r -> String.valueOf(editionsOf(store, r.optInt("country")).size()));
        paths.put("v06/loadcountriesEdition.php", r -> countries(store, r.optInt("langue")));
        paths.put("v06/loadeditions.php", r -> editions(store, editionsOf(store, r.optInt("country")), false));
        paths.put("v04/getEditionsCountry.php", r -> editions(store, editionsOf(store, r.optInt("country")), false));
        paths.put("v01/getEditions.php", r -> editions(store, store.rows("editions"), true));
        // the country this machine's requests come from
        paths.put("v06/getMyCountryCode.php", r -> store.settings.getString("client_country"));
        paths.put("v01/getcodecountry.php", r -> store.settings.getString("client_country"));
        paths.put("v01/updateUserPreferences.php", r -> {
            store.rows("preferences").remove(store.find("preferences", "fcm", r.optString("fcm")));
            store.rows("preferences").add(r);
            return "1";
        });
        paths.put("v06/dash_data.php", r -> dashData(store, r));
        paths.put("v06/for_you_news_list.php", r -> store.page(forYou(store, r), r));
        paths.put("v01/trending_news.php", r -> {
            List<JSONObject> news = store.news(r);
            news.sort((a, b) -> b.optInt("views") - a.optInt("views"));
            return store.page(news, r);
        });
        paths.put("v01/local_news.php", r -> {
            Set<Integer> cities = Store.ids(r.optString("local_cities"));
            return store.page(keep(store.news(r), n -> cities.contains(n.optInt("city"))), r);
        });
        paths.put("v01/breaking_news_list.php", r -> store.page(keep(store.news(r), n -> n.optInt("breaking") == 1), r));
        paths.put("v01/latest_news.php", r -> store.page(store.news(r), r));
        paths.put("v03/videos_list.php", r -> store.page(keep(store.news(r), n -> n.optInt("video") == 1), r));
        paths.put("v01/topic_news_list_dash.php", r -> store.page(keep(store.news(r), n -> n.getInt("topic") == r.optInt("topic")), r));
        paths.put("v03/customtab_news_list_dash.php", r -> store.page(keep(store.news(r), n -> matches(n, r.optString("keywordsTab"))), r));
        paths.put("v01/load_sections.php", r -> {
            JSONArray sections = new JSONArray();
            for (JSONObject s : store.rows("sections")) {
                if (s.getInt("edition") != r.optInt("langue")) continue;
                sections.put(new JSONObject().put("idsec", String.valueOf(s.getInt("id"))).put("nomsection", s.getString("name"))
                        .put("topicsection", String.valueOf(s.getInt("topic"))).put("countrysection", String.valueOf(s.getInt("country")))
                        .put("ordre", String.valueOf(s.getInt("order"))));
            }
            return sections.toString();
        });
        paths.put("v05/loadsectionsnews.php", r -> {
            // topic 0 is the "Top News" section: the whole edition; maxid pages downwards
            int topic = r.optInt("topic");
            int maxid = r.optInt("maxid");
            List<JSONObject> news = keep(store.news(r), n -> (topic == 0 || n.getInt("topic") == topic) && (maxid <= 0 || n.getInt("id") < maxid));
            news.sort((a, b) -> b.optInt("id") - a.optInt("id"));
            return new JSONObject().put("listnews", rows(store, news, 10, "2").toString()).toString();
        });
        paths.put("v01/getMatchsDash.php", r -> {
            JSONArray games = new JSONArray();
            for (JSONObject m : store.rows("matches")) {
                if (store.find("leagues", "id", m.get("league")).getInt("country") == r.optInt("country")) games.put(store.matchRow(m));
            }
            return games.length() == 0 ? "null" : new JSONObject().put("game", games.toString()).toString();
        });
        paths.put("v01/getNewsDetails.php", r -> {
            JSONObject n = store.find("news", "id", r.optInt("id"));
            if (n == null) return "null";
            n.put("views", n.optInt("views") + 1);
            return store.newsRow(n, "4").toString();
        });
        paths.put("v04/related_news_list.php", r -> {
            JSONObject article = store.find("news", "id", r.optInt("idnews"));
            if (article == null) return "null";
            List<JSONObject> news = keep(store.news(r), n -> n != article
                    && (n.getInt("topic") == article.getInt("topic") || n.getInt("source") == article.getInt("source")));
            JSONArray array = rows(store, news, 10, "4");
            return array.length() == 0 ? "null" : array.toString();
        });
    }

    interface Filter {
        boolean ok(JSONObject row) throws Exception;
    }

    static List<JSONObject> keep(List<JSONObject> list, Filter test) throws Exception {
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject row : list) if (test.ok(row)) kept.add(row);
        return kept;
    }

    static JSONArray rows(Store store, List<JSONObject> news, int max, String viewType) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < news.size() && i < max; i++) array.put(store.newsRow(news.get(i), viewType));
        return array;
    }

    static boolean matches(JSONObject n, String keywords) throws Exception {
        String text = (n.getString("title") + " " + n.getString("text") + " " + n.optString("keywords")).toLowerCase();
        for (String k : keywords.toLowerCase().split(",")) {
            if (!k.trim().isEmpty() && text.contains(k.trim())) return true;
        }
        return false;
    }

    // For you: the user's keyword engine (jsonkeywords: idTopic, keyword, score) ranks the news;
    // news it does not touch follow, newest first.
    static List<JSONObject> forYou(Store store, JSONObject r) throws Exception {
        String engine = r.optString("jsonkeywords");
        JSONArray keywords = engine.isEmpty() ? null : new JSONObject(engine).optJSONArray("keywordsList");
        List<JSONObject> news = store.news(r);
        if (keywords == null) return news;
        List<int[]> scores = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) {
            int score = 0;
            for (int k = 0; k < keywords.length(); k++) {
                JSONObject kw = keywords.getJSONObject(k);
                String word = kw.optString("keyword").toLowerCase();
                if (kw.optInt("idTopic") == news.get(i).getInt("topic")
                        || (!word.isEmpty() && news.get(i).getString("title").toLowerCase().contains(word))) score += kw.optInt("score");
            }
            scores.add(new int[]{score, i});
        }
        scores.sort((a, b) -> a[0] != b[0] ? b[0] - a[0] : a[1] - b[1]);
        List<JSONObject> ranked = new ArrayList<>();
        for (int[] s : scores) ranked.add(news.get(s[1]));
        return ranked;
    }

    static List<JSONObject> editionsOf(Store store, int country) throws Exception {
        JSONObject c = store.find("countries", "id", country);
        List<JSONObject> editions = new ArrayList<>();
        if (c == null) return editions;
        JSONArray ids = c.getJSONArray("editions");
        for (int i = 0; i < ids.length(); i++) editions.add(store.find("editions", "id", ids.getInt(i)));
        return editions;
    }

    // loadeditions and getEditionsCountry read idedition as an int, getEditions as a string
    static String editions(Store store, List<JSONObject> editions, boolean idAsString) throws Exception {
        if (editions.isEmpty()) editions = store.rows("editions");
        JSONArray array = new JSONArray();
        for (JSONObject e : editions) {
            array.put(new JSONObject().put("idedition", idAsString ? String.valueOf(e.getInt("id")) : e.get("id"))
                    .put("nameedition", e.getString("name")).put("descriptionedition", e.getString("description"))
                    .put("iconedition", e.optString("icon")));
        }
        return array.toString();
    }

    // every country, with the asked edition where the country has it, else its first one
    static String countries(Store store, int edition) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject c : store.rows("countries")) {
            JSONArray editions = c.getJSONArray("editions");
            int countryEdition = editions.getInt(0);
            for (int i = 0; i < editions.length(); i++) if (editions.getInt(i) == edition) countryEdition = edition;
            array.put(new JSONObject().put("idcountryedition", c.getInt("id")).put("NameCountry", c.getString("name"))
                    .put("countrycode", c.getString("code")).put("photoCountry", c.optString("photo"))
                    .put("countryedition", countryEdition).put("hasmanylangues", editions.length() > 1));
        }
        return array.toString();
    }

    // The user ("email" carries the private key) gets the counts of what waits for them; weather
    // and matches come when the dashboard shows them (showweather, showsportdash); custom tabs and
    // videos of the edition and country always.
    static String dashData(Store store, JSONObject r) throws Exception {
        JSONObject dash = new JSONObject();
        JSONObject user = r.optString("email").isEmpty() ? null : store.find("users", "u_private", r.optString("email"));
        String id = user == null ? "" : user.optString("id");
        dash.put("notifications", store.count("notifications", "to", id, "seen", 0));
        dash.put("messages", store.count("messages", "to", id, "seen", 0));
        dash.put("friends", store.count("friendrequests", "to", id, "status", 0));
        dash.put("tickets", store.count("tickets", "user", id, "unread", 1));
        if (user != null) {
            dash.put("karma", user.optInt("karma"));
            dash.put("followers", store.count("follows", "followed", id, null, 0));
        }
        int cityId = r.optInt("local");
        if (cityId == 0 && !Store.ids(r.optString("cities")).isEmpty()) cityId = Store.ids(r.optString("cities")).iterator().next();
        JSONObject weather = store.find("weather", "city", cityId);
        if (r.optInt("showweather") == 1 && weather != null) {
            JSONObject city = store.find("cities", "id", cityId);
            JSONObject alert = weather.optJSONObject("alert");
            JSONObject w = new JSONObject().put("summary", weather.getString("summary")).put("icon", weather.getString("icon"))
                    .put("temperature", weather.getString("temperature")).put("hasalert", alert == null ? 0 : 1)
                    .put("cityname", city.getString("name")).put("statename", city.getString("state")).put("cityId", cityId);
            if (alert != null) {
                w.put("sendername", alert.getString("sender")).put("event", alert.getString("event"))
                        .put("start", String.valueOf(store.started + alert.getInt("startsIn") * 60L))
                        .put("end", String.valueOf(store.started + alert.getInt("endsIn") * 60L))
                        .put("description", alert.getString("description"));
            }
            dash.put("weather", w);
        }
        JSONArray tabs = new JSONArray();
        for (JSONObject t : store.rows("tabs")) {
            if (t.getInt("country") != r.optInt("country") || t.getInt("edition") != r.optInt("langue")) continue;
            tabs.put(new JSONObject().put("id_tab", t.getInt("id")).put("title_tab", t.getString("title"))
                    .put("order_tab", t.getInt("order")).put("type_tab", t.getInt("type")).put("link", t.optString("link"))
                    .put("country_tab", t.getInt("country")).put("langue_tab", t.getInt("edition"))
                    .put("keywords_tab", t.getString("keywords")));
        }
        dash.put("tabs", new JSONObject().put("list_tabs", tabs.toString()));
        if (r.optInt("showsportdash") == 1) {
            // the followed teams' matches, or those of the country's leagues
            Set<Integer> teams = Store.ids(r.optString("teams"));
            JSONArray games = new JSONArray();
            for (JSONObject m : store.rows("matches")) {
                boolean followed = teams.contains(m.getInt("home")) || teams.contains(m.getInt("away"));
                boolean national = store.find("leagues", "id", m.get("league")).getInt("country") == r.optInt("country");
                if (teams.isEmpty() ? national : followed) games.put(store.matchRow(m));
            }
            JSONObject sports = store.find("topics", "id", 6);
            if (games.length() > 0) dash.put("matchs", new JSONObject().put("topicname", sports.getString("name"))
                    .put("topicphoto", sports.optString("photo")).put("list_match", games.toString()));
        }
        List<JSONObject> videos = keep(store.news(r), n -> n.optInt("video") == 1);
        if (!videos.isEmpty()) dash.put("videos", new JSONObject().put("list_videos", rows(store, videos, 5, "2").toString()));
        return dash.toString();
    }
}

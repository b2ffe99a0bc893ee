// Stand-in backend's state (part of the backend stand-in, see Backend): in memory, seeded from
// stubs/server/seed.json. Each seed array is a table of rows; requests change rows and add tables
// (preferences, users, notifications ...). Times in the seed are minutes before the start;
// replies give epoch seconds.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {

    final Map<String, List<JSONObject>> tables = new HashMap<>();
    final JSONObject settings;
    final long started = System.currentTimeMillis() / 1000;

    Store(JSONObject seed) throws JSONException {
        settings = seed.getJSONObject("settings");
        for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray array = seed.optJSONArray(name);
            if (array == null) continue;
            for (int i = 0; i < array.length(); i++) rows(name).add(array.getJSONObject(i));
        }
    }

    List<JSONObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JSONObject find(String table, String field, Object value) {
        for (JSONObject row : rows(table)) {
            if (String.valueOf(row.opt(field)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    int count(String table, String field, Object value, String flag, int flagValue) {
        int n = 0;
        for (JSONObject row : rows(table)) {
            if (String.valueOf(row.opt(field)).equals(String.valueOf(value)) && (flag == null || row.optInt(flag) == flagValue)) n++;
        }
        return n;
    }

    long time(JSONObject row) {
        return started - row.optLong("minutes") * 60;
    }

    static Set<Integer> ids(String csv) {
        Set<Integer> ids = new HashSet<>();
        for (String id : csv.split("[,*]")) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    // News of the request's edition ("langue") and country (or of the whole edition), newest
    // first, less the loaded ids and the sources and topics the user unfollowed.
    List<JSONObject> news(JSONObject request) throws JSONException {
        Set<Integer> loaded = ids(request.optString("loaded_news"));
        Set<Integer> sources = ids(request.optString("unfollowed_sources"));
        Set<Integer> topics = ids(request.optString("unfollowed_topics"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : rows("news")) {
            if (n.getInt("edition") != request.optInt("langue")) continue;
            if (request.has("country") && n.getInt("country") != 0 && n.getInt("country") != request.optInt("country")) continue;
            if (loaded.contains(n.getInt("id")) || sources.contains(n.getInt("source")) || topics.contains(n.getInt("topic"))) continue;
            list.add(n);
        }
        list.sort(Comparator.comparingInt(n -> n.optInt("minutes")));
        return list;
    }

    // One news row as implementNewsList and getNewsDetails read it.
    JSONObject newsRow(JSONObject n, String viewType) throws JSONException {
        JSONObject source = find("sources", "id", n.get("source"));
        JSONObject topic = find("topics", "id", n.get("topic"));
        JSONObject city = find("cities", "id", n.optInt("city"));
        JSONObject row = new JSONObject();
        row.put("idnews", String.valueOf(n.getInt("id")));
        row.put("titlenews", n.getString("title"));
        row.put("textnews", n.getString("text"));
        row.put("imagenews", n.optString("image"));
        row.put("tempsnews", String.valueOf(time(n)));
        row.put("urlnews", source.getString("url") + "news/" + n.getInt("id"));
        row.put("vuesnews", String.valueOf(n.optInt("views")));
        row.put("clikes", n.optInt("likes"));
        row.put("cdislikes", n.optInt("dislikes"));
        row.put("cwow", n.optInt("wows"));
        row.put("chaha", n.optInt("hahas"));
        row.put("csad", n.optInt("sads"));
        row.put("cangry", n.optInt("angries"));
        row.put("ttcomments", n.optInt("comments"));
        row.put("ttpartages", n.optInt("shares"));
        row.put("isbreaking", String.valueOf(n.optInt("breaking")));
        row.put("breakingstate", String.valueOf(n.optInt("breaking")));
        row.put("is_news_paid", "0");
        row.put("isvideo", String.valueOf(n.optInt("video")));
        row.put("countrygo", String.valueOf(n.getInt("country")));
        row.put("languego", String.valueOf(n.getInt("edition")));
        row.put("keywords", n.optString("keywords"));
        row.put("locality", city == null ? 0 : 1);
        row.put("hide_ads", "0");
        row.put("auto_open_browser", "0");
        row.put("afraid_even_notif", "0");
        row.put("external_browser_level", "0");
        row.put("idsource", String.valueOf(source.getInt("id")));
        row.put("namesource", source.getString("name"));
        row.put("urlsource", source.getString("url"));
        row.put("iconsource", source.optString("icon"));
        row.put("revenu_share", 0);
        row.put("full_content", 1);
        row.put("isverified", String.valueOf(source.optInt("verified")));
        row.put("source_news", String.valueOf(count("news", "source", source.getInt("id"), null, 0)));
        row.put("source_background", source.optString("background"));
        row.put("source_description", source.optString("description"));
        row.put("source_followers", String.valueOf(source.optInt("followers")));
        row.put("idtopic", topic.getInt("id"));
        row.put("nomtopic", topic.getString("name"));
        row.put("phototopic", topic.optString("photo"));
        row.put("isinterest", "0");
        row.put("topic_nbrnews", String.valueOf(count("news", "topic", topic.getInt("id"), null, 0)));
        if (city != null) {
            row.put("idcity", city.getInt("id"));
            row.put("namecity", city.getString("name"));
            row.put("region", city.getString("region"));
            row.put("countrycity", city.getInt("country"));
            row.put("state", city.getString("state"));
        }
        row.put("view_type", viewType);
        return row;
    }

    // A page of news rows; the first row of a first page is the top story (view type 1).
    String page(List<JSONObject> news, JSONObject request) throws JSONException {
        JSONArray array = new JSONArray();
        boolean first = request.optString("loaded_news").isEmpty();
        for (int i = 0; i < news.size() && i < 10; i++) {
            array.put(newsRow(news.get(i), first && i == 0 ? "1" : "2"));
        }
        return array.length() == 0 ? "null" : array.toString();
    }

    // A match row as implementMatchList reads it: league and teams flat, the away team unnumbered.
    JSONObject matchRow(JSONObject m) throws JSONException {
        JSONObject league = find("leagues", "id", m.get("league"));
        JSONObject home = find("teams", "id", m.get("home"));
        JSONObject away = find("teams", "id", m.get("away"));
        boolean begun = time(m) <= System.currentTimeMillis() / 1000;
        JSONObject row = new JSONObject();
        row.put("matchId", m.getInt("id"));
        row.put("status", begun ? m.getInt("status") : 0);
        row.put("matchTime", time(m));
        row.put("halfStartTime", begun ? time(m) + m.optInt("halfStart") * 60L : 0);
        row.put("homeScore", begun ? m.getInt("homeScore") : 0);
        row.put("awayScore", begun ? m.getInt("awayScore") : 0);
        row.put("location", m.getString("location"));
        row.put("weather", m.getString("weather"));
        row.put("temperature", m.getString("temperature"));
        row.put("homeFormation", m.getString("homeFormation"));
        row.put("awayFormation", m.getString("awayFormation"));
        row.put("statusText", begun ? m.getString("statusText") : "");
        row.put("idleague", league.getInt("id"));
        row.put("leaguename", league.getString("name"));
        row.put("leaguelogo", league.optString("logo"));
        row.put("team1id", home.getInt("id"));
        row.put("team1_name", home.getString("name"));
        row.put("team1_logo", home.optString("logo"));
        row.put("teamId", away.getInt("id"));
        row.put("team_name", away.getString("name"));
        row.put("team_logo", away.optString("logo"));
        return row;
    }
}

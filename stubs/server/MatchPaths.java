// Part of the backend stand-in (see Backend): the paths of a match's details screen (the match,
// its events, line-ups, substitutes, live text and statistics), each answering in the shape its
// DAOG2 caller parses, from the seed's matches, players, lineups, events, livetext and stats.
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MatchPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v02/getDetailsMatch.php", r -> {
            JSONObject m = store.find("matches", "id", r.optInt("match"));
            if (m == null) return "null";
            return store.matchRow(m).put("hasLineups", has(store, "lineups", m)).put("hasLivetext", has(store, "livetext", m))
                    .put("hasStats", has(store, "stats", m)).toString();
        });
        paths.put("v02/getEventsMatch.php", r -> {
            JSONObject m = store.find("matches", "id", r.optInt("match"));
            JSONArray events = new JSONArray();
            for (JSONObject e : store.rows("events")) {
                if (m == null || e.getInt("match") != m.getInt("id")) continue;
                JSONObject player = store.find("players", "id", e.getInt("player"));
                events.put(new JSONObject().put("eventId", e.getInt("id"))
                        .put("homeEvent", player.getInt("team") == m.getInt("home") ? "1" : "0")
                        .put("minute", e.getInt("minute")).put("type", e.getInt("type"))
                        .put("playerName", player.getString("name")).put("iconEvent", e.optString("icon"))
                        .put("playerId", player.getInt("id")).put("name_player", player.getString("name"))
                        .put("photo_player", player.optString("photo")));
            }
            return events.toString();
        });
        // getLineups reads the player's name as "name_player", getBackups as "name"
        paths.put("v02/getLineups.php", r -> players(store, r, 0, "name_player"));
        paths.put("v02/getBackups.php", r -> players(store, r, 1, "name"));
        paths.put("v02/getLiveText.php", r -> {
            JSONArray lines = new JSONArray();
            for (JSONObject l : store.rows("livetext")) {
                if (l.getInt("match") != r.optInt("match")) continue;
                lines.put(new JSONObject().put("matchTime", l.getInt("minute")).put("content", l.getInt("minute") + "'" + l.getString("text")));
            }
            return lines.toString();
        });
        paths.put("v02/getStatsMatch.php", r -> {
            JSONArray stats = new JSONArray();
            for (JSONObject s : store.rows("stats")) {
                if (s.getInt("match") != r.optInt("match")) continue;
                stats.put(new JSONObject().put("type", s.getInt("type")).put("home", s.getString("home"))
                        .put("away", s.getString("away")).put("textStats", s.getString("text")));
            }
            return stats.toString();
        });
    }

    static int has(Store store, String table, JSONObject m) throws Exception {
        return store.count(table, "match", m.getInt("id"), null, 0) > 0 ? 1 : 0;
    }

    // The match's starters (backup 0) or substitutes (backup 1); lineupType 1 marks the home team
    // the request names.
    static String players(Store store, JSONObject r, int backup, String nameKey) throws Exception {
        JSONArray players = new JSONArray();
        for (JSONObject l : store.rows("lineups")) {
            if (l.getInt("match") != r.optInt("match") || l.getInt("backup") != backup) continue;
            JSONObject p = store.find("players", "id", l.getInt("player"));
            players.put(new JSONObject().put("playernumber", p.getInt("number")).put("position", p.getInt("position"))
                    .put("isBackup", String.valueOf(backup)).put("lineupType", p.getInt("team") == r.optInt("hometeam") ? 1 : 2)
                    .put("playerId", p.getInt("id")).put(nameKey, p.getString("name")).put("photo_player", p.optString("photo")));
        }
        return players.toString();
    }
}

// Part of the backend stand-in (see Backend): local cities and their weather. The city search's
// suggestions, a city by id or by the device's location, a city's news with its weather and
// forecast, the forecast alone, and the user's follows of cities (table "followedcities": token,
// city, isDefault), which downloadfollowedcities (CountryPaths) reads back.
package server;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CityPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        // the cities of the country whose name holds the typed text (spaces come as "%20")
        paths.put("v01/suggestionsvilles.php", r -> {
            String query = r.optString("name").replace("%20", " ").trim().toLowerCase();
            JSONArray results = new JSONArray();
            for (JSONObject c : store.rows("cities")) {
                if (query.isEmpty() || c.getInt("country") != r.optInt("country") || !c.getString("name").toLowerCase().contains(query)) continue;
                results.put(new JSONObject().put("idcity", c.getInt("id")).put("namecitywithstate", c.getString("name") + ", " + c.getString("state"))
                        .put("shortnamecity", c.getString("name")).put("countrycity", c.getInt("country"))
                        .put("followerscity", store.count("followedcities", "city", c.getInt("id"), null, 0)));
            }
            return new JSONObject().put("results", results).toString();
        });
        paths.put("v01/getCityByid.php", r -> {
            JSONObject c = store.find("cities", "id", r.optInt("idcity"));
            if (c == null) return "null";
            return new JSONObject().put("idcity", c.getInt("id")).put("namecity", c.getString("name")).put("countrycity", c.getInt("country"))
                    .put("followerscity", store.count("followedcities", "city", c.getInt("id"), null, 0)).put("state", c.getString("state")).toString();
        });
        // the city the device's location names, in the country of that code; a city the stand-in
        // does not know yet is added
        paths.put("v01/getlocationgps.php", r -> {
            JSONObject country = store.find("countries", "code", r.optString("country"));
            if (country == null || r.optString("city").isEmpty()) return "null";
            JSONObject city = null;
            int last = 0;
            for (JSONObject c : store.rows("cities")) {
                last = Math.max(last, c.getInt("id"));
                if (c.getInt("country") == country.getInt("id") && c.getString("name").equalsIgnoreCase(r.optString("city"))) city = c;
            }
            if (city == null) {
                city = new JSONObject().put("id", last + 1).put("name", r.getString("city")).put("state", r.optString("state"))
                        .put("region", r.optString("region")).put("country", country.getInt("id"));
                store.rows("cities").add(city);
            }
            return new JSONObject().put("idcity", city.getInt("id")).put("namecity", city.getString("name"))
                    .put("countrycity", city.getInt("country")).toString();
        });
        // a page of the city's news (of the edition, less the loaded ones, holding "search" when
        // given), led on the first page by the city's weather; the city picks them, not the
        // reader's country ("country")
        paths.put("v05/getCityNews.php", r -> {
            int cityId = r.optInt("local_cities");
            String search = r.optString("search").trim().toLowerCase();
            JSONObject scope = new JSONObject(r.toString());
            scope.remove("country");
            List<JSONObject> news = FeedPaths.keep(store.news(scope), n -> n.optInt("city") == cityId
                    && (search.isEmpty() || FeedPaths.matches(n, search)));
            JSONObject weather = r.optBoolean("first") ? weather(store, cityId) : null;
            if (news.isEmpty() && weather == null) return "null";
            JSONObject reply = new JSONObject().put("news_list", FeedPaths.rows(store, news, 10, "4").toString());
            if (weather != null) reply.put("weather", weather.toString());
            return reply.toString();
        });
        paths.put("v01/getWeatherCity.php", r -> {
            JSONObject weather = weather(store, r.optInt("local_cities"));
            return weather == null ? "null" : new JSONObject().put("weather", weather.toString()).toString();
        });
        paths.put("v01/followCity.php", r -> {
            if (r.optString("token").isEmpty() || store.find("cities", "id", r.optInt("city")) == null) return "0";
            if (follow(store, r) == null) {
                // the user's first city in this country is their default one
                boolean first = true;
                for (JSONObject f : store.rows("followedcities")) {
                    JSONObject c = store.find("cities", "id", f.getInt("city"));
                    if (f.getString("token").equals(r.getString("token")) && c.getInt("country") == r.optInt("country")) first = false;
                }
                store.rows("followedcities").add(new JSONObject().put("token", r.getString("token")).put("city", r.getInt("city"))
                        .put("isDefault", first ? 1 : 0));
            }
            return "1";
        });
        paths.put("v01/unfollowCity.php", r -> {
            store.rows("followedcities").remove(follow(store, r));
            return "1";
        });
        // type 1 keeps the city among the user's follows, 0 drops it
        paths.put("v01/updatefollowedcity.php", r -> {
            JSONObject f = follow(store, r);
            if (r.optInt("type") == 0) store.rows("followedcities").remove(f);
            else if (f == null && !r.optString("token").isEmpty()) {
                store.rows("followedcities").add(new JSONObject().put("token", r.getString("token")).put("city", r.getInt("city")).put("isDefault", 0));
            }
            return "1";
        });
    }

    // the user's ("token") follow of the request's city, or null
    static JSONObject follow(Store store, JSONObject r) throws Exception {
        for (JSONObject f : store.rows("followedcities")) {
            if (f.getString("token").equals(r.optString("token")) && f.getInt("city") == r.optInt("city")) return f;
        }
        return null;
    }

    // The city's weather as getCityNewsList and getWeatherCity read it: now, its alert, and the
    // forecast days (daily_weather, a JSON string) from today on; null for a city with none.
    static JSONObject weather(Store store, int cityId) throws Exception {
        JSONObject weather = store.find("weather", "city", cityId);
        JSONObject city = store.find("cities", "id", cityId);
        if (weather == null || city == null) return null;
        JSONObject w = new JSONObject().put("summary", weather.getString("summary")).put("longsummary", weather.getString("outlook"))
                .put("icon", weather.getString("icon")).put("temperature", weather.getString("temperature"))
                .put("temperaturelike", weather.getString("feels")).put("cityname", city.getString("name"))
                .put("statename", city.getString("state"));
        // with no alert its fields read "null", as weatherViewHolder takes it
        JSONObject alert = weather.optJSONObject("alert");
        w.put("sendername", "null").put("event", "null").put("start", "null").put("end", "null").put("description", "null");
        if (alert != null) {
            w.put("sendername", alert.getString("sender")).put("event", alert.getString("event"))
                    .put("start", String.valueOf(store.started + alert.getInt("startsIn") * 60L))
                    .put("end", String.valueOf(store.started + alert.getInt("endsIn") * 60L))
                    .put("description", alert.getString("description"));
        }
        JSONArray days = new JSONArray();
        JSONArray forecast = weather.getJSONArray("days");
        for (int i = 0; i < forecast.length(); i++) {
            JSONObject d = forecast.getJSONObject(i);
            days.put(new JSONObject().put("time", String.valueOf(store.started + i * 86400L)).put("summary", d.getString("summary"))
                    .put("icon", d.getString("icon")).put("temperatureMax", d.getString("max")).put("temperatureMin", d.getString("min")));
        }
        return w.put("daily_weather", days.toString());
    }
}

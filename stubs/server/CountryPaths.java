// Part of the backend stand-in (see Backend): the paths of choosing a country and edition that
// FeedPaths lacks, each answering in the shape its DAOG2 caller parses.
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CountryPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        // the cities that the user ("token", their private key, as followCity sends it) follows in
        // the asked country; an unknown or empty token follows none
        paths.put("v01/downloadfollowedcities.php", r -> {
            JSONArray cities = new JSONArray();
            for (JSONObject f : store.rows("followedcities")) {
                if (r.optString("token").isEmpty() || !f.optString("token").equals(r.optString("token"))) continue;
                JSONObject city = store.find("cities", "id", f.getInt("city"));
                if (city == null || city.getInt("country") != r.optInt("country")) continue;
                JSONObject country = store.find("countries", "id", city.getInt("country"));
                cities.put(new JSONObject().put("idcity", city.getInt("id")).put("namecity", city.getString("name"))
                        .put("state", city.getString("state")).put("region", city.getString("region"))
                        .put("countrycode", country.getString("code")).put("NameCountry", country.getString("name"))
                        .put("countrycity", country.getInt("id")).put("isDefault", String.valueOf(f.optInt("isDefault"))));
            }
            return cities.toString();
        });
    }
}

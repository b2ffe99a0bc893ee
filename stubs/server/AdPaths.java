// Part of the backend stand-in (see Backend): the app's own house ads, rows of "house_ads"
// ("position" the feed row they take, "country" and "langue" 0 for any, "package" the advertised
// app, "clicks" counted by trackclickads). load_ads answers the ads for the country and edition
// the app sends, less any for the asking app itself.
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AdPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v05/load_ads.php", r -> {
            JSONArray array = new JSONArray();
            for (JSONObject a : store.rows("house_ads")) {
                if (a.getInt("country") != 0 && a.getInt("country") != r.optInt("country")) continue;
                if (a.getInt("langue") != 0 && a.getInt("langue") != r.optInt("langue")) continue;
                if (a.getString("package").equals(r.optString("package"))) continue;
                array.put(new JSONObject().put("ads_id", a.getInt("id")).put("ads_headeline", a.getString("headline"))
                        .put("ads_image", a.getString("image")).put("ads_description", a.getString("description"))
                        .put("ads_callToAction", a.getString("action")).put("ads_publisher", a.getString("publisher"))
                        .put("ads_link", a.getString("link")).put("ads_country", a.getInt("country"))
                        .put("ads_langue", a.getInt("langue")).put("ads_app_package", a.getString("package"))
                        .put("ads_position", a.getInt("position")));
            }
            return array.toString();
        });
        paths.put("v04/trackclickads.php", r -> {
            JSONObject ad = store.find("house_ads", "id", r.optInt("id"));
            if (ad == null) return "0";
            ad.put("clicks", ad.optInt("clicks") + 1);
            return "1";
        });
    }
}

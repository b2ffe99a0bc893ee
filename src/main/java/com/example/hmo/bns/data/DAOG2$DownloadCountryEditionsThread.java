/*
 * Fetches the country-to-edition pairs for the device's default locale and replaces the local rows
 * with them through DBS. The reply is a JSON array of objects holding id_country and id_edition as
 * integers.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadCountryEditionsThread
        extends Thread {
    final Context context;

    DAOG2$DownloadCountryEditionsThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String response;
            String string = new StringBuilder().append(DAOG2.endpoint).append("v04/downloadCountryEditions.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("country", Tools.defaultLocal(this.context));
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            response = DAOG2.loadServerData(string, jSONObject, true, 10);
            try {
                // Clearing happens after the download returns but before the reply is parsed. A
                // reply that is not an array therefore leaves no rows. A failed download throws
                // earlier and keeps the old rows.
                DBS.clearCountryEditions();
            }
            catch (Exception exception) {
                // empty catch block
            }
            JSONArray jSONArray = new JSONArray(response);
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject item = jSONArray.getJSONObject(i);
                CountryModel countryModel = new CountryModel();
                countryModel.setId(item.getInt("id_country"));
                countryModel.setEdition(item.getInt("id_edition"));
                // Rows are added one at a time. An entry missing a field stops the loop, with
                // earlier rows already stored.
                DBS.addcountryEdition(countryModel);
            }
        }
        catch (Exception exception) {}
    }
}

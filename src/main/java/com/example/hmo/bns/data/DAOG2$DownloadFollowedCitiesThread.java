/*
 * Downloads the cities the user follows for the default locale, stores each locally, then prunes
 * local cities missing from the downloaded list. Each item becomes a City, is saved with
 * City.addlocalcity and is collected into list. A city whose isDefault is 1 is also set as the
 * primary city. Only after the whole reply parses does the cleanup run, followed by a second pass
 * that sets the primary city again from the list.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadFollowedCitiesThread extends Thread {
        final String token;
        final Context context;

        DAOG2$DownloadFollowedCitiesThread(String token, Context context) {
            this.token = token;
            this.context = context;
        }

        public void run() {
            // Collects every parsed city, so the cleanup and the second primary pass see exactly
            // what the server returned.
            ArrayList<City> list = new ArrayList<>();
            try {

                String urlGetXml = DAOG2.endpoint + "v01/downloadfollowedcities.php";
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("token", this.token);
                    mainObject.put("country", Tools.defaultLocal(this.context));
                } catch (JSONException e) {
                }
                // A parse or network failure jumps to the outer catch, which skips the cleanup
                // below.
                String xml_data = DAOG2.loadServerData(urlGetXml, mainObject, true, 10);
                JSONArray jarray = new JSONArray(xml_data);
                JSONObject jobject;
                for (int i = 0; i < jarray.length(); i++) {
                    jobject = jarray.getJSONObject(i);
                    City city = new City();
                    city.setId(jobject.getInt("idcity"));
                    city.setName(jobject.getString("namecity"));
                    // The short name and the full name both come from namecity.
                    city.setShortname(jobject.getString("namecity"));
                    city.setState(jobject.getString("state"));
                    city.setCountryShortName(jobject.getString("countrycode"));
                    city.setCountryLongName(jobject.getString("NameCountry"));
                    city.setRegion(jobject.getString("region"));
                    city.setCountry(jobject.getInt("countrycity"));
                    // isDefault is read as a string: "1" makes the city primary and any other
                    // number does not. A non-number throws and aborts the whole run before
                    // cleanup.
                    city.setPrimary(Integer.parseInt(jobject.getString("isDefault")) == 1);
                    City.addlocalcity(this.context, city);
                    // Has its own catch, so a failure to set the primary city still lets the city
                    // be added to list.
                    try {
                        if (city.isPrimary()) {
                            Tools.setPrimaryCity(this.context, city);
                        }
                    } catch (Exception e) {
                    }
                    list.add(city);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
            try {
                // Runs only when the download and parsing succeeded, so it receives the full
                // list.
                DBS.clearNotFollowedcities(this.context, list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Runs after the cleanup. Every city marked primary is passed to setPrimaryCity
                // again, in list order.
                for (City city : list) {
                    if (city.isPrimary()) {
                        Tools.setPrimaryCity(this.context, city);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

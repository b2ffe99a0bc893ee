/*
 * Fetches the section list for the device's default edition and country and records each section
 * as a topic through News.TrackNews, on a background thread. The request body carries the edition
 * and country. The reply is parsed as a JSON array, and each element becomes a Topic wrapped in a
 * placeholder News whose id, time and source id are zero. Any failure in the request or in parsing
 * is caught and printed, so sections tracked before it stay tracked and the rest are skipped.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$DownloadSectionsThread
        extends Thread {
    /**
     * Used by run for the edition and locale lookups, and passed on to News.TrackNews.
     */
    final Context context;

    DAOG2$DownloadSectionsThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String response;
            String string = new StringBuilder().append(DAOG2.endpoint).append("v01/downloadSections.php").toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("edition", Tools.defaultEdition(this.context));
                jSONObject.put("country", Tools.defaultLocal(this.context));
            }
            catch (JSONException jSONException) {
                // empty catch block
            }
            response = DAOG2.loadServerData(string, jSONObject, true, 10);
            JSONArray jSONArray = new JSONArray(response);
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject item = jSONArray.getJSONObject(i);
                Topic topic = new Topic();
                topic.setId(item.getInt("idtopic"));
                topic.setTitle(item.getString("nomtopic"));
                topic.setPhoto(item.getString("phototopic"));
                topic.setEdition(Tools.defaultEdition(this.context));
                topic.setLocal(Tools.defaultLocal(this.context));
                // The flag arrives as a string: "1" gives true, and "0" or any other number gives
                // false. A non-numeric value throws NumberFormatException, which ends the loop in
                // the outer catch.
                boolean bl = Integer.parseInt(item.getString("isinterest")) == 1;
                topic.setInterest(bl);
                // The News only carries the topic into News.TrackNews, with a zero id, a "0" time
                // and a source whose id is 0.
                News news = new News();
                news.setId(0);
                news.setTemps("0");
                news.setBreaking(false);
                news.setVideo(false);
                Source source = new Source();
                source.setId(0);
                news.setSource(source);
                news.setTopic(topic);
                News.TrackNews(this.context, news, 0);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return;
    }
}

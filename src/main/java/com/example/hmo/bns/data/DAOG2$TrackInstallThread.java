/*
 * Background thread that reports an app install: run posts the source, the variant, a value from
 * Tools.firstInstallDeppLinkTracking and the app package to track_install.php, with no user key,
 * ignoring all errors.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$TrackInstallThread extends Thread {
        final String source;
        final String variant;
        final Context context;


        DAOG2$TrackInstallThread(String source, String variant, Context context){
            this.source = source;
            this.variant = variant;
            this.context =  context;
        }

        public void run(){
            try {
                String urlGetXml = DAOG2.endpoint + "v01/track_install.php";
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("source", this.source);
                    mainObject.put("variant", this.variant);
                    mainObject.put("first_install", Tools.firstInstallDeppLinkTracking(this.context));
                    mainObject.put("app", Tools.appPackage(this.context));

                } catch (JSONException e) {
                }
                // Unlike the other senders in this document, this call passes true as the third
                // argument of loadServerData.
                DAOG2.loadServerData(urlGetXml, mainObject, true, 10);
            } catch (Exception e) {
            }
        }
    }

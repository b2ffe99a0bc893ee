/*
 * Reports a native ad on a background thread. run posts the reporting user's private key, the
 * reason, the ad's advertiser and text, an attachment string, and the default edition and local to
 * the report_ads endpoint. The user key stays an empty string if loading the user throws, and the
 * report is still sent.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;
import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$ReportAdThread extends Thread{
        final String reason;
        final Context context;
        final NativeAd ad;
        /**
         * Raw attachment text from the constructor, sent unchanged under the key attachment.
         */
        final String attachment;

        public void run(){
            String token = "";

            try {
                token  = User.getUser(this.context, Boolean.FALSE).getPrivatekey();
            } catch (Exception e) {
            }
            StringBuilder sb= new StringBuilder();
            String url = Helpers.appendTwoStrings(sb, DAOG2.endpoint, "v01/report_ads.php");

            //params
            JSONObject mainObject = new JSONObject();
            try {
                mainObject.put("user", token);
                mainObject.put("reason", this.reason);
                mainObject.put("advertiser", this.ad.getAdvertiser());
                // Headline and body are joined with no separator, so "Sale" and "Today" become
                // "SaleToday". A null part appears as the text null.
                mainObject.put("adcopy", this.ad.getHeadline()+ (this.ad.getBody()));
                mainObject.put("attachment", this.attachment);
                mainObject.put("langue", Tools.defaultEdition(this.context));
                mainObject.put("country", Tools.defaultLocal(this.context));

            } catch (JSONException e) {
            }

            try {
                //lancer la requete
                DAOG2.loadServerData(url, mainObject, Boolean.FALSE, 10);
            } catch (Exception e) {
            }

        }

        DAOG2$ReportAdThread(Context context, String reason, NativeAd ad, String attachRaw) {
            this.context = context;
            this.reason = reason;
            this.ad = ad;
            this.attachment = attachRaw;
        }
    }

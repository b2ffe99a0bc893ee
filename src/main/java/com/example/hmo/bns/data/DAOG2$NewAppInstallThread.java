/*
 * Reports a new install to the server on its own thread. The caller supplies the referrer and
 * install time, and run adds the app's package name and posts all three as one JSON object to the
 * new_install endpoint. Any failure, including a JSON error, is caught and ignored, so the thread
 * ends without any result.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

final class DAOG2$NewAppInstallThread extends Thread {
		final Context context;
		final String referrer;
		final long installTime;

		DAOG2$NewAppInstallThread(Context context, String referrer, long installTime) {
			this.context = context;
			this.referrer = referrer;
			this.installTime = installTime;
		}

		public void run() {
			try {

                String packageName = Tools.appPackage(this.context);


				String urlGetXml = DAOG2.endpoint + "v01/new_install.php";
				JSONObject mainObject = new JSONObject();
				try {
					mainObject.put("referrerUrl", this.referrer);
					mainObject.put("appInstallTime", this.installTime);
					mainObject.put("appPackage",packageName);

				} catch (JSONException e) {
				}
				DAOG2.loadServerData(urlGetXml, mainObject, false, 10);

			} catch (Exception e) {
			}
		}
	}

/*
 * Looks up the device's country code off the UI thread and then saves it through Tools on the UI
 * thread. A failed lookup leaves countryCode as the empty string, and that empty value is still
 * passed to setmycountrycode; a failed save is ignored.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

public class SplashActivity$loadcodecountryTask extends AsyncTask {

    String countryCode="";
    final SplashActivity activity;

    public SplashActivity$loadcodecountryTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        fetchCountryCode();
        return null;
    }

    protected String fetchCountryCode(){

        try {
            countryCode= DAOG2.getMycodeCountry();

        }catch (Exception e){

        }
        return null;
    }

    @Override
    protected void onPostExecute(Object code) {
        super.onPostExecute((String) code);
        try {
            Tools.setmycountrycode(activity.getActivity(),countryCode);
        }catch (Exception e){

        }


    }
}

/*
 * Turns the activity's stored last location into a City off the main thread. Back on the main
 * thread it saves that city locally, hides the loading dialog and moves on to the next screen,
 * unless the activity has already done so.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.tools.Tools;

class WelcomePageActivity$cityTask extends AsyncTask<String,Object,String> {

    City city;
    final WelcomePageActivity activity;

    @Override
    protected String doInBackground(String... strings) {
        return lookupCity();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs after doInBackground, so city holds whatever lookupCity left in it, which may be
        // null.
        City.addlocalcity(activity.getActivity(), city);
        activity.hideLoadingDialog();
        // gotolangueStarted is set by gotoLangues, so the activity does not start its next screen
        // a second time.
        if( !  activity.gotolangueStarted )
            activity.gotoLangues();
    }

    protected String lookupCity(){
        city = activity.getCityName(activity.mLastLocation);
        try {
            // When the country and app version allow a GPS lookup, the geocoded city is replaced
            // by the DAOG2 result. If geocoding gave null, this check throws and the empty catch
            // leaves city null.
            if (Tools.isGpsLocationAllowed(city.getCountryShortName(), Tools.appVersion(activity.getActivity())))
                city = DAOG2.getCityUsingGPS(city, activity.getActivity());
        }catch (Exception e){}
        return null;
    }

    WelcomePageActivity$cityTask(final WelcomePageActivity activity){
        this.activity = activity;
    }
}

/*
 * Turns the activity's last known location into a City on a background thread by calling back into
 * SelectLocalActivity.getCityName. When Tools allows GPS lookup for that country code and app
 * version, it passes the City to DAOG2.getCityUsingGPS. On the UI thread it then writes the city
 * name into the activity's text field, focuses it, forces the soft keyboard, puts the cursor at
 * the end and opens the suggestion dropdown. The dialog is hidden last. The city field is written
 * in doInBackground and read in onPostExecute, and the String result is always null.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.tools.Tools;

class CityTask  extends AsyncTask<String,Void,String> {
    private final SelectLocalActivity activity;
    City city;
    CityTask(SelectLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        return lookupCity();
    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);

        try {
            // Each UI step has its own try, so a null city only skips setText and the rest still
            // run; hideLoadingDialog is reached even when every step fails.
            activity.ville.setText(city.getName());
        } catch(Exception e){}
        try {
            activity.ville.requestFocus();
        } catch(Exception e){}
        try {
            activity.ville.setFocusable(true);
            InputMethodManager imm = (InputMethodManager) activity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.ville, InputMethodManager.SHOW_FORCED);
        } catch(Exception e){}

        try {
            activity.ville.setSelection(activity.ville.getText().length());
        } catch(Exception e){}

        try {
            activity.ville.showDropDown();
        } catch(Exception e){}

        activity.hideLoadingDialog();
    }

    protected String lookupCity(){
        // May return null when geocoding finds no address; the null then throws on
        // getCountryShortName inside the try below, so the DAOG2 call is skipped.
        city = activity.getCityName(activity.mLastLocation);
        try {
            if (Tools.isGpsLocationAllowed(city.getCountryShortName(), Tools.appVersion(activity.getActivity()))) {
                DAOG2.getCityUsingGPS(city, activity.getActivity());
            }
        } catch(Exception e){}
        return null;
    }
}

package com.example.hmo.bns;

import android.content.Context;
import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

// cette classe (Task) permet de creer une execution async dans le temps afin de fait des tache lourde sans toucher le push UI.
public class SplashActivity$downloadcountryeditionTask extends AsyncTask {

    Context context;
    int editionCount=0;

    public SplashActivity$downloadcountryeditionTask(Context context) {
        this.context = context;

    }
    @Override
    protected Object doInBackground(Object[] objects) {
        loadCountryEditionCount();
        return null;
    }

    /**
     * A missing or non-numeric count becomes 0, which skips the download.
     */
    protected String loadCountryEditionCount(){
        try {
            editionCount= Integer.parseInt(DAOG2.checkcountryeditions(context));
        }catch (Exception t){
            editionCount=0;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object co) {
        super.onPostExecute((String) co);
        try {

            // Editions are downloaded only when the country has more than one; a count of 0 or 1
            // does nothing. This runs on the UI thread.
            if(editionCount>1){

                DAOG2.downloadCountryEditions(context);
            }

        }catch (Exception r){

        }


    }
}

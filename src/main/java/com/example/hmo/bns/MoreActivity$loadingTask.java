/*
 * An AsyncTask with empty steps: doInBackground returns runInBackground's null, onPostExecute
 * calls the empty onFinished, and the constructor ignores its activity.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

class MoreActivity$loadingTask extends AsyncTask<String, Void, String> {

    private MoreActivity$loadingTask(MoreActivity activity) {
    }

    @Override
    protected void onPreExecute() {

    }


    @Override
    protected String doInBackground(String... sUrl) {

        return runInBackground();
    }

    @Override
    protected void onPostExecute(String userboost) {
        onFinished();
    }

    protected String runInBackground() {

        return null;
    }

    protected void onFinished() {
    }
}

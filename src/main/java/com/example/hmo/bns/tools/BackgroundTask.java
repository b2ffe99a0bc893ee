package com.example.hmo.bns.tools;

import android.app.Activity;

/**
 * A small AsyncTask: doInBackground runs on a new thread, then onPostExecute on the activity's UI
 * thread.
 */
public abstract class BackgroundTask {

    private final Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void doInBackground();

    public abstract void onPostExecute();

    public void execute() {
        // Each call to execute starts a new thread, so calling it twice runs the work twice in
        // parallel.
        new Thread() {
            public void run() {
                doInBackground();
                // If doInBackground throws, the thread ends and onPostExecute is never posted.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        }.start();
    }
}

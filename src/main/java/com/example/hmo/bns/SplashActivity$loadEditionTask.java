package com.example.hmo.bns;

import android.content.Context;
import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.Tools;

// cette classe (Task) permet de creer une execution async dans le temps afin de fait des tache lourde sans toucher le push UI.
public class SplashActivity$loadEditionTask extends AsyncTask {

    // cette variable permet de gerer le type d'execution d'une Task

    Boolean goToDashboard = false;
    Context context;
    /**
     * With goToDashboard true, onPostExecute opens the dashboard after the sync, so context must
     * then be an Activity.
     */
    public SplashActivity$loadEditionTask(Context context,Boolean goToDashboard) {
        super();

        this.goToDashboard = goToDashboard;
        this.context = context;

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        syncInBackground();
        return null;
    }

    /**
     * Subscribes to FCM topics and syncs notification preferences in the background
     */

    protected String syncInBackground() {
        try {

            // Tests and sets the static flag so topics are subscribed once per process, even if
            // continueSplashWork already did it.
            if (!SplashActivity.fcmDone) {

                SplashActivity.fcmDone=true;
                Topic.subscribeFCMTopics(context);
            }

            // Server preferences are pushed only while this confirmation value is 0.
            if(Tools.topicNotifsConfirmed(context)==0) {
                DAOG2.updateUserServerPreferences(context);
            }

            // A failure above skips the remaining steps, but onPostExecute still navigates.
            Tools.firebaseUserProperty(context, "app_local", String.valueOf(SplashActivity.appVersion));
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute((String) o);

        if (goToDashboard) {

            SplashActivity.goToDashboard(context);
        }
    }
}

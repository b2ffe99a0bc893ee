/*
 * Decides the first screen after launch and starts the app's startup work. onCreate records the
 * app version, subscribes to messaging topics and logs the open event. It then routes: a deep link
 * in the intent opens DeepActivity, a deferred link not yet looked up goes through
 * SplashActivity$DeferredLinkHandler, and otherwise continueSplashWork decides. The static
 * appVersion and fcmDone are shared with SplashActivity$loadEditionTask and goToDashboard, so
 * appVersion must be set before either runs. After routing, onCreate still stores first-use
 * timestamps and starts the country edition and country code tasks.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.NotificationsManager;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.messaging.FirebaseMessaging;

public class SplashActivity extends MyAppCompatActivity {

    private static final String TAG ="#####";
    static int appVersion;

    private String deepLinkFromSplash;
    /**
     * Without consent the user goes to WelcomePageActivity. With consent, a user following no
     * topics waits for SplashActivity$loadEditionTask, which subscribes in the background and then
     * calls goToDashboard; a user who already follows topics is routed at once.
     */
    final void continueSplashWork(Boolean isConsentAccepted){

        if(!isConsentAccepted){
            //Gerer le status de refus de la part de l'utilisateut par rapport au consentement
            goToConsent();
        }else{

            if(DBS.getInstance(getActivity()).followedTopics().size()==0) {
                new SplashActivity$loadEditionTask(getActivity(),true).execute();
            }
            else{
                   // Setting fcmDone first stops SplashActivity$loadEditionTask from subscribing
                   // the same topics again in this process.
                   fcmDone=true;
                   Topic.subscribeFCMTopics(getApplicationContext());
                   DAOG2.downloadBlockMeUsers(getActivity());
                   goToDashboard(getActivity());

            }
        }

        if(isConsentAccepted){
            NotificationsManager.updateFirebaseForNotification(getActivity());
        }
    }
    private void goToBnNotifFreq() {
        Intent intent = new Intent(getActivity(), NotifBnFrequency.class);
        startActivity(intent);
        finish();
    }

    private void goToConsent() {
        Intent intent = new Intent(getActivity(), WelcomePageActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Static so a background task can call it with only a Context. That context must be an
     * Activity, because after the chosen screen starts it is cast to Activity to finish it; any
     * exception on the way is swallowed.
     */
    static void goToDashboard(Context context) {
        try {

            Intent intent=null;
            // Versions below 10 send a user with no stored country to SelectCountryActivity and
            // every other user to DashboardActivity, clearing the ok-country flag when it is set.
            if(appVersion<10){
                if (Tools.getUserCountry(context) == null) {
                    intent = new Intent(context, SelectCountryActivity.class);
                } else{
                    if(Tools.isokcountry(context)){
                        Tools.setOKCountry(context,false);
                        intent = new Intent(context, DashboardActivity.class);

                    }
                    else{
                        intent = new Intent(context, DashboardActivity.class);

                    }
                }

            }else if(Tools.isCountryhasmanyEditions(context) && !Tools.isokedition(context)){
                // The flag is set before leaving, so SelectLangue shows only once. Example:
                // appVersion 12, a country with several editions and isokedition false lead here;
                // on the next launch isokedition is true and the user reaches DashboardActivity.
                Tools.setOKedition(context,true);
                intent = new Intent(context, SelectLangue.class);

            }else if(Tools.isokedition(context)){
                try{
                    User user = new User();
                    user = User.getUser(context, true);

                    if (user==null &&  !Tools.isskipedLogin(context)){
                        intent = new Intent(context, DashboardActivity.class);
                    }else{
                        intent = new Intent(context, DashboardActivity.class);
                    }
                }catch (Exception l){

                }

            }else{
                intent = new Intent(context, DashboardActivity.class);

            }

            context.startActivity(intent);
            ((Activity)context).finish();
        }catch (Exception e){

        }
    }


    private void goToDeepActivity(String deepLink){
        Intent intent = new Intent(getActivity(), DeepActivity.class);
        intent.putExtra("splashDeepLink",deepLink);
        startActivity(intent);
        finish();
    }

    /**
     * Static, so it outlives this activity and keeps FCM topic subscription to once per process.
     */
    static boolean fcmDone=false;

    public Context getActivity(){
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appVersion= Tools.appVersion(this);
        Tools.initMopub(this);
        try {
            deepLinkFromSplash = getIntent().getStringExtra("deepLink");
        }catch (Exception e){
            deepLinkFromSplash=null;
        }

        if (Setting.checkSetting(77, getActivity(), true)) {
            Tools.clearCache(getActivity());

        }

        try {
            FirebaseMessaging.getInstance().subscribeToTopic("topic_" +
                    Tools.defaultEdition(getActivity()) + "_" +
                    Tools.defaultLocal(getActivity()));
        }catch (Exception l){

        }

        try{
            FirebaseMessaging.getInstance().subscribeToTopic("mytestnotif");
        }catch (Exception e ){}
        Tools.trackFirebase(this,"Open the app","splash");

        final Boolean isConsentAccepted = Tools.isAcceptConsent(this);
        // unboxing fails fast when the consent flag is missing
        isConsentAccepted.booleanValue();



        try{
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this.getApplication());
            AppEventsLogger.newLogger(this).logEvent("OPEN APP");
        }catch (Exception e){

        }


        // The deferred link is looked up only if it was not done before and no direct link came
        // with the intent; a direct link opens at once, otherwise routing continues immediately.
        boolean isdeferredDone = Tools.getDeepLinkDeferred(this);
        if(!isdeferredDone && deepLinkFromSplash==null){

            AppLinkData.fetchDeferredAppLinkData(this, new SplashActivity$DeferredLinkHandler(this, isConsentAccepted));
        }else if(deepLinkFromSplash!=null){
            goToDeepActivity(deepLinkFromSplash);
        }else{
            continueSplashWork(isConsentAccepted);
        }


        try {
            long time = Tools.getFirstInstallApp(getActivity());
            // Zero means nothing is stored yet, so the install time in epoch seconds is written
            // only on the first launch.
            if(time==0){
                // enregister la 1ere connexion à l'app
                long timeinsec = (System.currentTimeMillis() / 1000L);
                Tools.setFirstInstall(getActivity(),timeinsec);
            }
        }catch (Exception e){

        }

        try{
            // verification le temps de la derniere connexion de l'utilisateur a l'app
            if(Tools.getjoinedtime(getActivity())==0){

                // Stores a time one day (86400 seconds) ahead, for example a launch at 1,000,000 s
                // stores 1,086,400. It is written only while the stored value is 0.
                long timeinsec = (System.currentTimeMillis() / 1000L) + 86400;
                Tools.joinedapp(getActivity(),timeinsec);
            }
        }catch (Exception e){

        }


        try{
            // verification le temps de la derniere connexion de l'utilisateur a l'app depuis le partage
            if(Tools.getjoinedtime_friend(getActivity())==0){

                // Same pattern with three days: 86400*3 = 259200 seconds ahead.
                long timeinsec = (System.currentTimeMillis() / 1000L) + 86400*3;
                Tools.joinedapp_friend(getActivity(),timeinsec);
            }
        }catch (Exception e){

        }

        try {
            // Both tasks start after routing has begun and run whichever screen is shown.
            // SplashActivity$downloadcountryeditionTask downloads editions only when more than one
            // is reported.
            new SplashActivity$downloadcountryeditionTask(getActivity()).execute();
        }catch (Exception v){

        }

        try {
            new SplashActivity$loadcodecountryTask(this).execute();
        }catch (Exception v){

        }

    }

}

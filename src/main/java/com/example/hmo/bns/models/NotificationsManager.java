/*
 * Decides whether an incoming push payload may be shown, and records each one that is shown so
 * later payloads can be spaced out. canGetThisNotification chains setting checks, the spacing
 * check, topic, source and city filters, edition and locale matches, and a repeat-news check. The
 * spacing check reads the lastNotif preferences that saveNewNotification writes, plus the
 * minTimeFor intervals that updateFirebaseForNotification copies from remote values. Payload
 * values are Strings parsed as ints. isTimeOkayHours and canGetSmartNotification are separate
 * gates based on the clock and on weighted scores.
 */
package com.example.hmo.bns.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.SmartNotification;
import com.example.hmo.bns.tools.Tools;

import java.util.Map;

import org.joda.time.DateTime;

public class NotificationsManager {

    public static boolean isTimeOkayHours(Context context){
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            DateTime now = new DateTime();
            boolean isTimeOkayHours = true;


            // Hours 23 and 0 through 6 in the default time zone fail. Any exception falls back to
            // allowing.
            if(now.getHourOfDay() < 7 || now.getHourOfDay() >= 23 ){
                // We don't allow notifications between 23 and 07
                isTimeOkayHours = false;
            }
            return isTimeOkayHours;
        }catch (Exception e){
            return  true ;
        }
    }


    public static boolean canGetSmartNotification(SmartNotification notification){

        // Under 30 minutes never, over 6 hours always
        if(notification.getTime() < 30*60 )
            return false;
        if(notification.getTime() > 6*60*60 )
            return true;


        int env = 1 ;

        // Weighted sum of the scores
        double topic_score = getTopicScore(env) * 5.0;
        double source_score = topic_score + getSourceScore(env) * 2.0;
        double city_score = source_score + getCityScore(env) * 10.0;
        double breaking_score = city_score + getBreakingScore(env) * 10.0;
        double breaking_state_score = breaking_score + getBreakingStateScore(env) * 10.0;

        // Percentage of the total weight 47
        double finale_score = breaking_state_score * 100.0 / 47.0;

        // With every score at 0.33 the weighted sum is 0.33 * 37 = 12.21, so the final score is
        // about 25.98. Every time from 1800 through 21600 therefore ends here as false.
        return finale_score > 50 ;
    }

    private static double getTopicScore(int env) {
        return  0.33 ;
    }

    private static double getSourceScore(int env) {
        return  0.33 ;
    }

    private static double getCityScore(int env) {
        return  0.33 ;
    }

    private static double getBreakingScore(int env) {
        return  0.33 ;
    }

    private static double getBreakingStateScore(int env) {
        return  0.33 ;
    }




    public static boolean canGetThisNotification(Context context, Map data){


        // The conditions short-circuit left to right, so the spacing and filter checks run only
        // after both setting checks pass. A missing or non-numeric type, langue or country throws
        // out of this method instead of returning false. The last test rejects a payload whose
        // newsid equals the value stored by Tools.getNewsNotif.
        if(
                Setting.checkSetting(Integer.parseInt((String) data.get("type")),
                        context, true) && !
                        Setting.checkSetting(6,
                        context, false) && canHeJustGetAnotherNotif(context,data)
                && doesHeAllowThisTopicAndSourceAndLocal(context,data) // check from source and topic
                && Integer.parseInt((String) data.get("langue")) == Tools.defaultEdition(context) && Integer.parseInt((String) data.get("country")) == Tools.defaultLocal(context) // check Global Language and Global Localization

                && !String.valueOf(Tools.getNewsNotif(context)).equals(data.get("newsid"))

                ){

            return true ;
        }
        return false ;


    }

    public static boolean canHeJustGetAnotherNotif(Context context, Map data){
        boolean canGetNotif = false ;

        try {
            int isBreakingIf = 0 ;
            // A parse failure leaves isBreakingIf at 0, and the code falls through to the timing
            // rules.
            try {

                // A breaking state above 1 always passes
                isBreakingIf = Integer.parseInt((String) data.get("breakingstate"));
                canGetNotif = isBreakingIf > 1 ;
                if(canGetNotif)
                    return canGetNotif;

            }catch (Exception e){

            }



            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            long current_time = System.currentTimeMillis() / 1000;
            // The stored intervals are in minutes and are converted to seconds to match
            // current_time.
            long time_breaking = preferences.getInt("minTimeForBreaking",30) * 60 ; // 30 Min
            long time_regular = preferences.getInt("minTimeForRegular",90) * 60 ; // 90 Min
            int type = Integer.parseInt((String) data.get("type"));
            // A default of 0 means the very first notification always clears the interval.
            int lastNotifTime = preferences.getInt("lastNotifTime", 0);
            int lastNotifSource = preferences.getInt("lastNotifSource", 0);
            boolean isLastNotifBreaking = preferences.getBoolean("isLastNotifBreaking",false) ;

            long time_to_go = 0 ;
            // For type 101, reaching this point means breakingstate is at most 1, so isBreakingIf
            // > 0 means exactly 1. A repeat from the last source passes, and so does any payload
            // that follows a non-breaking notification.
            if(type == 101){
                // Breaking News tab

                if(lastNotifSource == Integer.parseInt((String) data.get("sourceid"))
                    && isBreakingIf > 0){
                    // New Breaking News from the same source
                    return true ;
                }
                if(!isLastNotifBreaking){
                    return true ;
                }
                time_to_go = time_breaking  ;
            }else {
                time_to_go = time_regular  ;
            }

            time_to_go += lastNotifTime ;
            // Example: lastNotifTime 1000 with the regular interval of 5400 seconds gives 6400, so
            // current_time must be at least 6401. Any exception above leaves canGetNotif false.
            canGetNotif = (current_time-time_to_go) > 0  ;



        }catch (Exception e){

        }
        return canGetNotif ;
    }


    public static boolean doesHeAllowThisTopicAndSourceAndLocal(Context context, Map data){
        try{

            // A missing or non-numeric field throws into the catch, and the payload is then let
            // through.
            int topic_id= Integer.parseInt((String) data.get("topicnews"));
            int city_id= Integer.parseInt((String) data.get("localcity"));
            int only_local= Integer.parseInt((String) data.get("onlylocal"));
            int source_id= Integer.parseInt((String) data.get("sourceid"));

            // The payload is blocked when isTopicFollowed or isSourceFollowedById returns true, or
            // when canGetThisCity returns false.
            if(Topic.isTopicFollowed(context,topic_id, false)){
                return false ;
            }

            if(Source.isSourceFollowedById(context,source_id, false)){
                return false ;
            }

            if(!City.canGetThisCity(context,city_id,only_local)){
                return false ;
            }


        }catch (Exception e){

        }
        return true ;
    }



    public static void saveNewNotification(Context context, Map data){

        try{
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();

            // Stores epoch seconds, the unit canHeJustGetAnotherNotif compares against. If
            // sourceid or type fails to parse, commit is never reached and nothing is saved.
            editor.putInt("lastNotifTime", (int) (System.currentTimeMillis() / 1000));
            editor.putInt("lastNotifSource", Integer.parseInt((String) data.get("sourceid")));
            editor.putBoolean("isLastNotifBreaking", Integer.parseInt((String) data.get("type")) == 101 );

            editor.commit();

        }
        catch (Exception e){

        }


    }

    public static void updateFirebaseForNotification(Context context){
        try{
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();

            // All four values must parse. One failure skips commit, so the stored values stay as
            // they were.
            editor.putInt("minSleepingTime", Integer.parseInt(FirebaseValues.getValue("minSleepingTime",context)));
            editor.putInt("maxSleepingTime", Integer.parseInt(FirebaseValues.getValue("maxSleepingTime",context)));
            editor.putInt("minTimeForBreaking", Integer.parseInt(FirebaseValues.getValue("minTimeForBreaking",context)));
            editor.putInt("minTimeForRegular", Integer.parseInt(FirebaseValues.getValue("minTimeForRegular",context)));
            editor.commit();

        }
        catch (Exception e){

        }
    }

}

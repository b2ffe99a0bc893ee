package com.example.hmo.bns.tools;

import android.app.Activity;

/**
 * The app that Bannedapp sends the user to. No other package is named anywhere, so it is this
 * app's own store listing, where the build that replaces the banned one is published. Nothing
 * here decides or lifts a ban.
 */
public class Banned {

    public static String getNewApp(Activity activity) {
        // The result is whatever Tools.appPackage returns for this activity, passed on unchanged.
        return Tools.appPackage(activity);
    }
}

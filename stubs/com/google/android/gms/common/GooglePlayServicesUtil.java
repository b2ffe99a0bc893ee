// Stand-in for play-services-base's GooglePlayServicesUtil (the Play services app does not exist
// under Robolectric): services always count as available, so the app goes on to the location
// stand-in; the error checks hand on to the served basement's GooglePlayServicesUtilLight.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return GooglePlayServicesUtilLight.isUserRecoverableError(errorCode);
    }

    /** A plain dialog naming the error, or null for SUCCESS (nothing to resolve). */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(GooglePlayServicesUtilLight.getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

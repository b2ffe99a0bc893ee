// Stand-in for play-services ads' internal logger zzcgt (not served here): zzg logs an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcgt {
    public static void zzg(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}

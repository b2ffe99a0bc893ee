// Stand-in for play-services ads' MobileAds: keeps the request configuration it is given.
package com.google.android.gms.ads;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = null;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}

// Stand-in for the Facebook SDK's FacebookSdk (Facebook's services can't be reached from here, see
// LoginManager): sdkInitialize keeps the application context, which the other stand-ins of the SDK
// and getApplicationContext() give back.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Null before sdkInitialize, where the SDK throws.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}

// Stand-in for play-core's AppUpdateManagerFactory: makes the AppUpdateManager stand-in.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    /**
     * The context is ignored; play-core builds on it.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}

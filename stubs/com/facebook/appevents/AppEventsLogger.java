// Stand-in for the Facebook SDK's AppEventsLogger: app events go to Facebook's servers, which can't
// be reached from here, so activating, logging an event and setting the user id send nothing.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
    }

    public static void setUserID(String userId) {
    }

    public void logEvent(String eventName) {
    }
}

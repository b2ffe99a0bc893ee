// Stand-in for the Facebook SDK's AccessTokenTracker: a tracker listens from its construction, as
// the SDK's does, to the current token of the application the SDK was started with; each change of
// the token is passed to it on the caller's thread, until it stops tracking.
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> trackers = new ArrayList<>();
    private final Context context = FacebookSdk.getApplicationContext();

    public AccessTokenTracker() {
        synchronized (trackers) {
            // trackers of an application that is no more (an earlier start) hear nothing
            trackers.removeIf(t -> t.context != context);
            trackers.add(this);
        }
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    static void changed(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        List<AccessTokenTracker> listening;
        synchronized (trackers) {
            listening = new ArrayList<>(trackers);
        }
        for (AccessTokenTracker tracker : listening) {
            if (tracker.context == FacebookSdk.getApplicationContext()) {
                tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
            }
        }
    }

    public void stopTracking() {
        synchronized (trackers) {
            trackers.remove(this);
        }
    }
}

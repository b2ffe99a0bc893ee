// Stand-in for play-core's AppUpdateType: the kinds of in-app update.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}

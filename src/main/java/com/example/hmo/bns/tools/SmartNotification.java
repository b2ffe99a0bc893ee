package com.example.hmo.bns.tools;

/**
 * A notification candidate as NotificationsManager.canGetSmartNotification weighs it: the seconds
 * since the last notification was shown.
 */
public class SmartNotification {

    /**
     * Stored as given; nothing here checks its unit or sign.
     */
    private long time;

    public SmartNotification(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}

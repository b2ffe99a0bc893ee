package com.example.hmo.bns.tools;

import android.content.Context;

import java.util.HashMap;

/**
 * Remote values by key. No remote configuration is reachable here, so each key answers its
 * default. A key with no default (the ad unit and update-check keys that Tools names) answers an
 * empty string: no ad unit, no newer version. Never null, since callers compare and split the
 * result directly.
 */
public class FirebaseValues {

    /**
     * Filled once when the class loads; nothing here writes to it afterwards.
     */
    private static final HashMap<String, String> defaults = new HashMap<>();

    static {
        // One native ad after every 7 news rows, the same as DashboardActivity's own default.
        defaults.put("ads_loop", "7");
        // Not 1, 2 or 3, so the default native ad layout is kept.
        defaults.put("ads_style", "0");
        // Anything but "no" loads the typing comments for every reader.
        defaults.put("is_typing", "yes");
        // Hours between which notifications sleep, as NotificationsManager.isTimeOkayHours does.
        defaults.put("minSleepingTime", "23");
        // Smaller than minSleepingTime, so the sleep window crosses midnight: 23:00 to 7:00.
        defaults.put("maxSleepingTime", "7");
        // Minutes between two notifications, the same as the preference defaults that
        // NotificationsManager.canHeJustGetAnotherNotif falls back to.
        defaults.put("minTimeForBreaking", "30");
        defaults.put("minTimeForRegular", "90");
        defaults.put("about_us", "BN Flash brings you the news of your country and your city, as it happens.");
        // No blocked substrings: every page request goes through.
        defaults.put("adblocker", "");
    }

    public static String getValue(String key, Context context) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}

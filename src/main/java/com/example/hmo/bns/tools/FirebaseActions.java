package com.example.hmo.bns.tools;

import android.app.Activity;

/**
 * Named analytics events, recorded through Tools.trackFirebase like the app's other events.
 */
public class FirebaseActions {

    /**
     * Records that the user viewed the named item (a screen or a content item).
     */
    public static void VIEW_ITEM(Activity activity, String itemName) {
        // A failed tracking call is dropped, so it never breaks the screen that records it.
        try {
            Tools.trackFirebase(activity, "view_item", itemName);
        } catch (Exception e) {
        }
    }
}

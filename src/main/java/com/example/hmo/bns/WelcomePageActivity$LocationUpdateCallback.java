/*
 * Receives batches of location updates and passes the first location of each batch to the
 * activity's doWorkWithPermission.
 */
package com.example.hmo.bns;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class WelcomePageActivity$LocationUpdateCallback extends LocationCallback {
    final WelcomePageActivity activity;

    @Override
    public void onLocationResult(LocationResult locationResult) {
        try {
            // Only the first location of the batch is used. An empty batch makes get(0) throw, and
            // the catch drops that result.
            Location location = locationResult.getLocations().get(0);
            activity.doWorkWithPermission(location);
        } catch (Exception e) {
        }
    }

    WelcomePageActivity$LocationUpdateCallback(WelcomePageActivity welcomepageactivity) {
        super();
        activity = welcomepageactivity;
    }
}

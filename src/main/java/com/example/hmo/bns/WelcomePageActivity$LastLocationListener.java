/*
 * Receives the fused location client's last known location for the welcome page. A non-null
 * location goes straight to the activity's doWorkWithPermission. When it is null and fine or
 * coarse permission is granted, periodic updates are requested instead and delivered to the
 * activity's location callback. The loading dialog is hidden in both null cases, and any exception
 * is swallowed.
 */
package com.example.hmo.bns;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;

class WelcomePageActivity$LastLocationListener implements OnSuccessListener<Location>{

    final WelcomePageActivity activity;


    @Override
    public void onSuccess(Location location) {
        try {
            // The last known location may be null
            if (location == null) {
                // Either permission is enough. Requesting updates without one would raise a
                // SecurityException.
                if (ContextCompat.checkSelfPermission(activity.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Updates arrive on the calling thread's looper through locationCallback; they
                    // are removed in onDestroy.
                    activity.fusedLocationClient.requestLocationUpdates(activity.mLocationRequest, activity.locationCallback, Looper.myLooper());
                    // The dialog is hidden right away rather than when the first update arrives.
                    activity.hideLoadingDialog();
                }else {
                    activity.hideLoadingDialog();
                }
                // Returning here keeps a null location out of doWorkWithPermission, and any
                // location then comes later through the callback.
                return;
            }
            activity.doWorkWithPermission(location);
        }catch (Exception e){}
    }

    WelcomePageActivity$LastLocationListener(final WelcomePageActivity activity){
        this.activity = activity;
    }
}

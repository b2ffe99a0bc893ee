// Stand-in for play-services-location's FusedLocationProviderClient (the fused provider lives in the
// Play services app, absent under Robolectric): hands on to Android's LocationManager. The last
// location is the newest last-known fix of the GPS and network providers (null if neither has one);
// updates come from those providers (network only unless high accuracy is asked) on the given looper,
// until removed.
// Without the location permission the tasks fail with the SecurityException. Tasks are complete at once.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        android.location.LocationListener listener = listeners.get(callback);
        if (listener == null) {
            listener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                }
            };
            listeners.put(callback, listener);
        }
        String[] providers = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        try {
            for (String provider : providers) {
                // A missing provider is skipped; with none, the task still succeeds and no update
                // comes.
                if (locationManager.getAllProviders().contains(provider)) {
                    // Zero time and distance pass on every fix; the fused provider paces updates
                    // by the request.
                    locationManager.requestLocationUpdates(provider, 0L, 0f, listener,
                            looper != null ? looper : Looper.getMainLooper());
                }
            }
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}

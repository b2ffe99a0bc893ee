// Stand-in for play-services-location's LocationListener: hears a changed location.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

// Stand-in for play-services measurement's internal zzfs (not served here): zzay() gives the
// logger, zzd() its info level, zza(String) writes one line there.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfs {
    public Logger zzay() {
        return new Logger();
    }

    public static class Logger {
        public Level zzd() {
            return new Level();
        }
    }

    public static class Level {
        public void zza(String message) {
            Log.i("Measurement", message);
        }
    }
}

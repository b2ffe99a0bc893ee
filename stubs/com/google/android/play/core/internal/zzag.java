// Stand-in for play-core's internal logger zzag (not served here): zzd logs a formatted line.
package com.google.android.play.core.internal;

import android.util.Log;

public class zzag {
    private final String tag;

    public zzag(String tag) {
        this.tag = tag;
    }

    public void zzd(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}

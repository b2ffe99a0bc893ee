// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: a type only.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
    public DefaultBandwidthMeter() {
    }
}

// Stand-in for ExoPlayer 2's TrackGroupArray (the media's tracks): a type only.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    TrackGroupArray() {
    }
}

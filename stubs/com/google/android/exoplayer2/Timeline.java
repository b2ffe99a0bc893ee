// Stand-in for ExoPlayer 2's Timeline (the media's structure): a type only.
package com.google.android.exoplayer2;

public abstract class Timeline {
    Timeline() {
    }
}

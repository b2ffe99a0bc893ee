// Stand-in for ExoPlayer 2's TrackSelectionArray (the selected tracks): a type only.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    TrackSelectionArray() {
    }
}

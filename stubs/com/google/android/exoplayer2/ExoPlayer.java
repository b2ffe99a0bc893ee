// Stand-in for ExoPlayer 2's ExoPlayer interface and its (old) EventListener name.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
    interface EventListener extends Player.EventListener {
    }
}

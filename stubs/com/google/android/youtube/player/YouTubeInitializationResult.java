// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the API is not served by
// any registry): why a player could not start; the stand-in player always starts.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}

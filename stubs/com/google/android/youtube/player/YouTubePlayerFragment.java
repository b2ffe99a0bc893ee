// Stand-in for the YouTube Android Player API's YouTubePlayerFragment: shows a plain empty frame;
// initialize hands the listener, on the main looper, a player that only keeps the video and the
// play state it is told (loadVideo loads and plays, play plays); nothing is fetched or drawn.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private final StandInPlayer player = new StandInPlayer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // The key is never checked and failure never reported; the real fragment can report
        // DEVELOPER_KEY_INVALID.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
            }
        });
    }

    private static final class StandInPlayer implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private PlayerStyle style = PlayerStyle.DEFAULT;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }
    }
}

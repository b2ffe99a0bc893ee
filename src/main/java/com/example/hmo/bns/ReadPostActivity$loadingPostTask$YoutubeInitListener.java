/*
 * Receives the YouTube fragment's initialization result and stores the player on the activity, or
 * clears it on failure. A new player loads the activity's video_id; a restored one only resumes.
 */
package com.example.hmo.bns;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class ReadPostActivity$loadingPostTask$YoutubeInitListener implements YouTubePlayer.OnInitializedListener
{
    final ReadPostActivity$loadingPostTask task;
    
    ReadPostActivity$loadingPostTask$YoutubeInitListener(ReadPostActivity$loadingPostTask task)
    {
        this.task = task;
    }
    
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult)
    {
        this.task.activity.mPlayer = null;
    }
    
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored)
    {
        try
        {
            this.task.activity.mPlayer = youTubePlayer;
            // wasRestored means the player kept its video and position, so play() resumes it
            // instead of loading the video again.
            if (!wasRestored)
            {
                // video_id must already be set, which the load task does before calling
                // initialize; trim drops surrounding whitespace from the extracted id.
                this.task.activity.mPlayer.loadVideo(this.task.activity.video_id.trim());
                this.task.activity.mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                return;
            }
            this.task.activity.mPlayer.play();
            return;
        }
        catch (Exception e) {}
    }
}

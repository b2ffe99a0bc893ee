package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$PlayClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    /**
     * Click handler that opens the post's link through the activity.
     */
    ReadPostActivity$PlayClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        // Flips the play state; the player is prepared and started when the new state is playing,
        // and paused when it is stopped.
        this.activity.is_playing = !this.activity.is_playing;
        if (this.activity.is_playing)
        {
            this.activity.player.prepare(this.activity.mediaSource);
            this.activity.player.setPlayWhenReady(this.activity.is_playing);
        }
        else
        {
            this.activity.player.setPlayWhenReady(false);
        }
        this.activity.buttonTextHundler();
    }
}

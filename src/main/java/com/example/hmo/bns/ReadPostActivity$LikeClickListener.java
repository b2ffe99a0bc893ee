/*
 * Handles the like button. It asks the activity to like the current post through its btn_like
 * view, then refreshes total_likes so the counter update comes after the like call.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$LikeClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$LikeClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.likePost(this.activity.post, this.activity.btn_like, true);
        this.activity.likesCounter(this.activity.post, this.activity.total_likes);
    }
}

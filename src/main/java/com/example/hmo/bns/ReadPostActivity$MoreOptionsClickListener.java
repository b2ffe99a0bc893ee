/*
 * When the more-options control is tapped, passes the current post to the activity's
 * userPostThreeDots.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$MoreOptionsClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$MoreOptionsClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.userPostThreeDots(this.activity.post);
    }
}

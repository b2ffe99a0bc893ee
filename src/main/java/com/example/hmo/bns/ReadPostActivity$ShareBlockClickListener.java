/*
 * When the share block is tapped, shares the current post via the activity's xsharePost. Any
 * exception is swallowed and the tap does nothing.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$ShareBlockClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$ShareBlockClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        try
        {
            this.activity.xsharePost(this.activity.post);
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }
}

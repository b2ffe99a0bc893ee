/*
 * Passes a tap on the link preview image to the activity's openLink, the same action the link
 * title and open-link controls use.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$LinkImageClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$LinkImageClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.openLink();
    }
}

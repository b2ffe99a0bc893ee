/*
 * Passes a tap on the link title to openLink, as the link image and open-link controls do.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$LinkTitleClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$LinkTitleClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.openLink();
    }
}

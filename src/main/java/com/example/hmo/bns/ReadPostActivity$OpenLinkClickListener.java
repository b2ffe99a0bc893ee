/*
 * Passes a tap on the open-link control to openLink, the same call used by the link title and link
 * image.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$OpenLinkClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$OpenLinkClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.openLink();
    }
}

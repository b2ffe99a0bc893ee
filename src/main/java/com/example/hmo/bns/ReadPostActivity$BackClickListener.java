/*
 * Handles the post screen's back control by calling the activity's onBackPressed, which gives it
 * the same effect as the system back key.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$BackClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$BackClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.onBackPressed();
    }
}

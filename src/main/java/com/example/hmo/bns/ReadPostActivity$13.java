package com.example.hmo.bns;

import android.view.View;

/**
 * Click handler that opens the add-comment popup.
 */
class ReadPostActivity$13 implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$13(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.openPopAddComment();
    }
}

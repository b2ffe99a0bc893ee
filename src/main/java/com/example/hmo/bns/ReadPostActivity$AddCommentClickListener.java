/*
 * When the add-comment control on the post screen is tapped, calls the activity's
 * openPopAddComment to open the add-comment pop-up.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$AddCommentClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$AddCommentClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.openPopAddComment();
    }
}

/*
 * Hides the activity's link_image view; LinkImageLoadListener posts this runnable after a Glide
 * load of the link image fails.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$LinkImageLoadListener$HideLinkImageRunnable implements Runnable
{
    final ReadPostActivity$LinkImageLoadListener listener;
    
    ReadPostActivity$LinkImageLoadListener$HideLinkImageRunnable(ReadPostActivity$LinkImageLoadListener listener)
    {
        this.listener = listener;
    }
    
    public void run()
    {
        this.listener.activity.link_image.setVisibility(View.GONE);
    }
}

package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$17$1 implements Runnable
{
    final ReadPostActivity$17 listener;
    
    ReadPostActivity$17$1(ReadPostActivity$17 listener)
    {
        this.listener = listener;
    }
    
    public void run()
    {
        // Hides the link preview image after a failed image load.
        this.listener.activity.link_image.setVisibility(View.GONE);
    }
}

package com.example.hmo.bns;

import android.os.Handler;

/**
 * Reloads up to count more comments after a 500 ms delay; filtered limits which comments are kept.
 */
class ReadPostActivity$19 implements Runnable
{
    final int count;
    final boolean filtered;
    final ReadPostActivity activity;
    
    ReadPostActivity$19(ReadPostActivity activity, int count, boolean filtered)
    {
        this.activity = activity;
        this.count = count;
        this.filtered = filtered;
    }
    
    public void run()
    {
        new Handler().postDelayed(new ReadPostActivity$19$1(this), 500L);
    }
}

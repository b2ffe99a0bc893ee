/*
 * Delays filling in comments. When run, it posts a FillCommentsRunnable 500 ms later on a Handler
 * tied to the current thread's looper. count is how many more comments to add to those shown, with
 * 0 or less meaning no cap, and filtered turns the comment filter on.
 */
package com.example.hmo.bns;

import android.os.Handler;

class ReadPostActivity$ShowCommentsRunnable implements Runnable
{
    final int count;
    final boolean filtered;
    final ReadPostActivity activity;
    
    ReadPostActivity$ShowCommentsRunnable(ReadPostActivity activity, int count, boolean filtered)
    {
        this.activity = activity;
        this.count = count;
        this.filtered = filtered;
    }
    
    public void run()
    {
        new Handler().postDelayed(new ReadPostActivity$ShowCommentsRunnable$FillCommentsRunnable(this), 500L);
    }
}

/*
 * Holds the count and filter for a comment refresh and, when run, posts a CommentsRefreshRunnable
 * to run 500 ms later.
 */
package com.example.hmo.bns;

import android.os.Handler;

class DelayedCommentsRefresh implements Runnable {
    DelayedCommentsRefresh(NewsVideoActivity newsVideoActivity, int i, boolean z) {
        activity = newsVideoActivity;
        count = i;
        filter = z;
    }

    public void run() {
        new Handler().postDelayed(new CommentsRefreshRunnable(this), 500);
    }

    final NewsVideoActivity activity;
    final int count;
    final boolean filter;
}

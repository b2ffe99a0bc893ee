/*
 * On each timer tick, calls loadTypingComments unless the activity has set stopThread or a load is
 * still running (typingloading).
 */
package com.example.hmo.bns;

import java.util.TimerTask;

class TypingPollTask extends TimerTask {
    TypingPollTask(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
    }

    public void run() {
        if (!activity.stopThread && !activity.typingloading) {
            activity.loadTypingComments();
        }
    }

    private final NewsVideoActivity activity;
}

package com.example.hmo.bns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Called when the user swipes away the message notification: the conversation history it shows is
 * dropped, so the next message starts a fresh one.
 */
public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; any dismissal of this notification empties the same static list.
        MyFirebaseMessagingService.MESSAGES.clear();
    }
}

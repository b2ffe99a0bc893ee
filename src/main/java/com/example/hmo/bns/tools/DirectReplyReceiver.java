/*
 * Handles the inline reply typed into a message notification. It reads the text stored under
 * key_text_reply, trims it, and drops an empty reply or an intent without a sender. The send and
 * the notification update run on a worker thread. goAsync keeps the broadcast alive until
 * pendingResult.finish, which runs whether the send succeeded or threw.
 */
package com.example.hmo.bns.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.example.hmo.bns.MyFirebaseMessagingService;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.notificationObject;

/**
 * The inline reply of a message notification: sends the typed text to the sender, then adds it to
 * the conversation notification as the current user's message.
 */
public class DirectReplyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle results = RemoteInput.getResultsFromIntent(intent);
        if (results == null || results.getCharSequence("key_text_reply") == null) {
            return;
        }
        final String reply = results.getCharSequence("key_text_reply").toString().trim();
        final User sender = (User) intent.getSerializableExtra("sender");
        // Defaults to 0 when the intent carries no id; the value is handed to the rebuilt
        // notification object.
        final int idnotif = intent.getIntExtra("idnotif", 0);
        final String channelName = intent.getStringExtra("chanelname");
        if (reply.isEmpty() || sender == null) {
            return;
        }
        // The network call can outlast onReceive because of goAsync. finish sits outside the try
        // so it is reached on every path.
        final PendingResult pendingResult = goAsync();
        new Thread() {
            public void run() {
                try {
                    // If addMessage throws, the rest of the try is skipped and the notification is
                    // left as it was.
                    DAOG2.addMessage(sender, reply, context, "", (int) System.currentTimeMillis());
                    notificationObject nObj = new notificationObject();
                    nObj.setUser(sender);
                    nObj.setMessage(true);
                    nObj.setNotifId(idnotif);
                    nObj.setChannelName(channelName);
                    nObj.setType(201);
                    // The title is the current user's name, so the new line appears as their own
                    // message.
                    nObj.setTitle(User.getUser(context, true).getName());
                    nObj.setDescription(reply);
                    // true: the line is the current user's, shown with their own photo.
                    MyFirebaseMessagingService.notificationEngineMessage(context, nObj, true);
                } catch (Exception e) {
                }
                pendingResult.finish();
            }
        }.start();
    }
}

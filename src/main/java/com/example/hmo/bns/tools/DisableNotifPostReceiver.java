/*
 * Acts on a button of a post notification. It first cancels the notification whose id arrives as a
 * string extra, then returns if the user or action extra is missing. "action1" turns off post
 * notifications for that user on the server and unsubscribes from the topic "user_" plus the
 * user's id. "action2" unfollows on a background thread while the local store and the engagement
 * score are updated at once.
 */
package com.example.hmo.bns.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;
import com.google.firebase.messaging.FirebaseMessaging;

import ma.safe.bnflash.R;

/**
 * The two buttons of a new-post notification: "action1" stops the poster's post notifications (as
 * the bell on the profile does), "action2" unfollows the poster. Either one closes the
 * notification, whose id is the post id.
 */
public class DisableNotifPostReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // A missing or non-numeric id makes parseInt throw. The catch keeps the requested
            // action going anyway.
            NotificationManagerCompat.from(context).cancel(Integer.parseInt(intent.getStringExtra("id")));
        } catch (Exception e) {
        }
        final User user = (User) intent.getSerializableExtra("user");
        String action = intent.getStringExtra("action");
        if (user == null || action == null) {
            return;
        }
        try {
            if (action.equals("action1")) {
                DAOG2.enabledisablenotiffollow(context, user, 0);
                FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + user.getId());
                Tools.showToast(context.getResources().getString(R.string.notif_disabled), context);
            } else if (action.equals("action2")) {
                // Only the server call runs off the main thread. The local unfollow, the
                // engagement change and the toast follow without waiting for it.
                new Thread() {
                    public void run() {
                        DAOG2.followuser(user, 0, context);
                    }
                }.start();
                DBS.getInstance(context);
                DBS.unfollowUser(user);
                // The -10 engagement change is applied locally whether or not the server unfollow
                // later succeeds.
                Comment.trackengagement(context, user, -10);
                Tools.toast(context, String.format("%s %s", user.getName(), context.getString(R.string.unfollowedsuccesfully)), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Opens the notification screen from the messages screen's notification icon, using that activity
 * both as the intent's context and to launch it.
 */
package com.example.hmo.bns;

import android.content.Intent;
import android.view.View;

class OpenNotificationsListener implements View.OnClickListener {
    final MessagesACtivity activity;

    OpenNotificationsListener(MessagesACtivity a){
        activity = a;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getActivity(), NotificationActivity.class);
        activity.startActivity(intent);
    }
}

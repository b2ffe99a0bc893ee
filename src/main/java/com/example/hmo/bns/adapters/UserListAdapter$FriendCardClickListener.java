/*
 * Click listener on a friend card. It opens MessagingActivity for its user, passing the User under
 * the "user" extra, which the intent accepts only because User is Serializable or Parcelable.
 */
package com.example.hmo.bns.adapters;

import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.MessagingActivity;
import com.example.hmo.bns.models.User;

class UserListAdapter$FriendCardClickListener implements View.OnClickListener {
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    final User user;
    UserListAdapter$FriendCardClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Any exception from building or starting the intent is caught and ignored, so the click
        // then does nothing.
        try{
            Intent intent = new Intent(adapter.context, MessagingActivity.class);
            intent.putExtra("user" , user);
            adapter.context.startActivity(intent);
        }catch(Exception e){}
    }
}

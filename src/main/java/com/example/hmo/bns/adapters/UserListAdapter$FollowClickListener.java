/*
 * Click listener that passes the user and the row's view holder it was created with to
 * UserListAdapter.follow.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.User;

class UserListAdapter$FollowClickListener implements View.OnClickListener {
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    final User user;
    final com.example.hmo.bns.adapters.UserListAdapter$myViewHolder viewHolder;
    UserListAdapter$FollowClickListener(UserListAdapter adapter, User user, UserListAdapter$myViewHolder viewHolder) {
        this.adapter = adapter;
        this.user = user;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        adapter.follow(user,viewHolder);
    }
}

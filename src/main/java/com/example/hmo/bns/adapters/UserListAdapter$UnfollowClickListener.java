/*
 * Click listener that unfollows its user through the adapter and then updates the row in its view
 * holder.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.User;

class UserListAdapter$UnfollowClickListener implements View.OnClickListener {
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    final User user;
    final com.example.hmo.bns.adapters.UserListAdapter$myViewHolder viewHolder;
    UserListAdapter$UnfollowClickListener(UserListAdapter adapter, User user, UserListAdapter$myViewHolder viewHolder) {
        this.adapter = adapter;
        this.user = user;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The user is passed to unfollow and the holder only to unfollowUi, so the list action and
        // the row's update are done in this order by two separate calls.
        adapter.unfollow(user);
        adapter.unfollowUi(viewHolder);
    }
}

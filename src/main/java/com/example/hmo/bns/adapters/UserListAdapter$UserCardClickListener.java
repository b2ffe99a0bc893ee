/*
 * Click listener on a user card. It opens ProfileActivity for its user, with the User under the
 * "user" extra, and replaces the screen transition with the two slide animations.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.models.User;

import ma.safe.bnflash.R;

class UserListAdapter$UserCardClickListener implements View.OnClickListener {
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    final User user;
    UserListAdapter$UserCardClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Nothing here is in a try block, so an intent that fails to start, or a context that is
        // not an Activity, throws out of onClick.
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        intent.putExtra("user" , user);
        adapter.context.startActivity(intent);
        ((Activity)adapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
    }
}

/*
 * Click listener on a search result card. It opens MessagingActivity for its user, with the User
 * under the "user" extra, and then replaces the screen transition with the two slide animations.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.MessagingActivity;
import com.example.hmo.bns.models.User;

import ma.safe.bnflash.R;

class UserListAdapter$SearchCardClickListener implements View.OnClickListener {
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    final User user;
    UserListAdapter$SearchCardClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The Activity cast comes after startActivity, so a context that is not an Activity still
        // opens the screen. The cast then throws, and the custom transition is skipped.
        try{
            Intent intent = new Intent(adapter.context, MessagingActivity.class);
            intent.putExtra("user" , user);
            adapter.context.startActivity(intent);
            ((Activity)adapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        }catch(Exception e){}
    }
}

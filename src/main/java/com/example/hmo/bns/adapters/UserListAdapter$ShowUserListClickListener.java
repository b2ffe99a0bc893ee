/*
 * Click listener that opens one of two user-list dialogs, chosen by the adapter's type.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import com.example.hmo.bns.pops.pop_list_friends;
import com.example.hmo.bns.pops.pop_users_likedPost;

class UserListAdapter$ShowUserListClickListener implements View.OnClickListener {
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    UserListAdapter$ShowUserListClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        android.app.DialogFragment dialog ;
        // The type is read when the click happens, not when the listener is created, so a later
        // change to adapter.type applies.
        int type = adapter.type;
        try{

            // Type 0 opens pop_list_friends with the adapter's user. Any other type, for example
            // 1, opens pop_users_likedPost with the adapter's post.
            if( type == 0 ){
                dialog = new pop_list_friends();
                ((pop_list_friends)dialog).user = adapter.user ;

            }
            else {
                dialog = new pop_users_likedPost();
                ((pop_users_likedPost)dialog).post = adapter.post ;
            }
            dialog.show(((Activity)adapter.context).getFragmentManager(), "");}
        catch (Exception e){}
    }
}

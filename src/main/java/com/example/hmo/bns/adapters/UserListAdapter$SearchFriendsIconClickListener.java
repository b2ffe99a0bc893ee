package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import com.example.hmo.bns.pops.pop_serach_friends;

/**
 * "More" icon handler on the type 6 row. It behaves exactly like UserListAdapter$SearchFriendsClickListener, which is bound
 * to the row's text area.
 */
class UserListAdapter$SearchFriendsIconClickListener implements View.OnClickListener {
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    UserListAdapter$SearchFriendsIconClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        try{
            // The dialog is built before the check, so a finishing activity simply drops it.
            DialogFragment dialogmoretopics = new pop_serach_friends();
            // Show the pop up
            if (!((Activity)adapter.context).isFinishing())
            {

                // This is the same dialog and the same empty tag as the text-area handler, so the
                // two must change together.
                dialogmoretopics.show(((Activity) adapter.context).getFragmentManager(), "");
            }}catch (Exception e){}

    }
}

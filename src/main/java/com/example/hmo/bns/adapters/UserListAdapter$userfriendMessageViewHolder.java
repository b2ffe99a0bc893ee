/*
 * Holds the views of the message-friend row, view type 5: the adapter sets the name and photo,
 * shows liveButton only while the user is connected, and makes the whole card clickable.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public  class UserListAdapter$userfriendMessageViewHolder extends RecyclerView.ViewHolder{

    ImageView userPhoto ;
    TextView usernameText ;
    View cardView ;
    ImageButton liveButton ;

    public UserListAdapter$userfriendMessageViewHolder( View view){
        super(view);
        userPhoto = view.findViewById(R.id.userPhoto);
        usernameText = view.findViewById(R.id.username);
        cardView = view.findViewById(R.id.cview);
        liveButton = view.findViewById(R.id.userLive);

    }
}

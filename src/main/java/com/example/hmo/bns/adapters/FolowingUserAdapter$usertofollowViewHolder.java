/*
 * Holds the four views of a row_following_user row: container, photo, name and live indicator,
 * each looked up by id once when the holder is created.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

/**
 * groupe all view in templet
 */
public class FolowingUserAdapter$usertofollowViewHolder extends RecyclerView.ViewHolder {

    View container;
    ImageView userPhoto;
    TextView userName;
    ImageButton liveButton;

    public FolowingUserAdapter$usertofollowViewHolder(View itemView) {
        super(itemView);
        container = (View) itemView.findViewById(R.id.cview);
        userPhoto = (ImageView) itemView.findViewById(R.id.userphoto);
        userName = (TextView) itemView.findViewById(R.id.username);
        // The adapter shows or hides this button on each bind, according to the user's
        // isConnected.
        liveButton = (ImageButton) itemView.findViewById(R.id.userLive);
    }
}

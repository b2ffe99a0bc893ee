/*
 * Holds the views of the tag row, view type 4, which has the same views as the search row except
 * the message text. The adapter fills in the name, photo and last-connection text, toggles the
 * trusted and live icons, and puts one click listener on the card.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public  class UserListAdapter$usertagViewHolder extends RecyclerView.ViewHolder{

    ImageView userPhoto ;
    TextView usernameText ;
    RelativeLayout cardView ;
    TextView lastConnectText ;
    ImageButton liveButton ;
    ImageView trustedIcon;

    public UserListAdapter$usertagViewHolder( View view){
        super(view);
        userPhoto = (ImageView)view.findViewById(R.id.userPhoto);
        usernameText = (TextView) view.findViewById(R.id.username);
        lastConnectText = (TextView) view.findViewById(R.id.lastconnect);
        cardView = view.findViewById(R.id.cview);
        liveButton = view.findViewById(R.id.userLive);
        trustedIcon = view.findViewById(R.id.trusted);

    }
}

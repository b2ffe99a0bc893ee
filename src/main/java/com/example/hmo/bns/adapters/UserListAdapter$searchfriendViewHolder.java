/*
 * Holds the views of the search-result row, view type 3. The adapter fills in the name, photo and
 * last-connection text and shows or hides the trusted and live icons on every bind, because
 * holders are reused. It puts separate click listeners on the card and on the message text.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public  class UserListAdapter$searchfriendViewHolder extends RecyclerView.ViewHolder{

    ImageView userPhoto ;
    TextView usernameText ;
    TextView messageText ;
    RelativeLayout cardView ;
    TextView lastConnectText ;
    ImageButton liveButton ;
    ImageView trustedIcon;

    public UserListAdapter$searchfriendViewHolder( View view){
        super(view);
        userPhoto = (ImageView)view.findViewById(R.id.userPhoto);
        usernameText = (TextView) view.findViewById(R.id.username);
        lastConnectText = (TextView) view.findViewById(R.id.lastconnect);
        cardView = view.findViewById(R.id.cview);
        messageText = view.findViewById(R.id.messagetext);
        liveButton = view.findViewById(R.id.userLive);
        trustedIcon = view.findViewById(R.id.trusted);

    }
}

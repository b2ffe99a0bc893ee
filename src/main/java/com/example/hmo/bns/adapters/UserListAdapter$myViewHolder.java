/*
 * Holds the views of the row_user layout, which serves view type 2 and every type the adapter does
 * not list by number. followLayout and unfollowLayout work as a pair: followUi and unfollowUi keep
 * exactly one of them visible. A follow task keeps a reference to this holder so it can flip them
 * once its request finishes.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public  class UserListAdapter$myViewHolder extends RecyclerView.ViewHolder{

    ImageView userPhoto ;
    TextView usernameText ;
    TextView followersText ;
    TextView followText;
    RelativeLayout cardView ;
    View userZone ;
    ImageView trustedIcon;
    LinearLayout followLayout;
    LinearLayout unfollowLayout ;

    public UserListAdapter$myViewHolder( View view){
        super(view);
        followLayout = view.findViewById(R.id.follow);
        unfollowLayout = view.findViewById(R.id.unfollow);
        userZone = view.findViewById(R.id.userzone);
        userPhoto = (ImageView)view.findViewById(R.id.userPhoto);
        usernameText = view.findViewById(R.id.username);
        followersText = view.findViewById(R.id.nbrfollowers);
        followText = view.findViewById(R.id.followtxt);
        cardView = view.findViewById(R.id.cview);
        trustedIcon = view.findViewById(R.id.trusted);

    }
}

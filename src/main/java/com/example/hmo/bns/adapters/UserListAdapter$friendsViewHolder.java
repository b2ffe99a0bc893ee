/*
 * Holds the photo and its wrapping layout for friend rows of view types 1 and 7; the adapter gives
 * blockImage a negative right margin on every row but the last.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class UserListAdapter$friendsViewHolder extends RecyclerView.ViewHolder{

    ImageView userPhoto ;
    LinearLayout blockImage;

    public UserListAdapter$friendsViewHolder( View view){
        super(view);
        userPhoto = (ImageView)view.findViewById(R.id.userPhoto);
        blockImage = view.findViewById(R.id.blockimg);
    }

}

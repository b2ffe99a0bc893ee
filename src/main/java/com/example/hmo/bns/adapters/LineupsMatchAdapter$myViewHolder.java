/*
 * Holds the views of one lineup row, one home player and one away player side by side, looked up
 * once when the row is created so each bind can reuse them. A field stays null if the inflated
 * layout has no view with that id.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class LineupsMatchAdapter$myViewHolder extends RecyclerView.ViewHolder{
        View hometeam,awayteam;
        TextView homeNameText,awayNameText, homeNumber, awayNumber;
        ImageView homeImage,awayImage;
        public LineupsMatchAdapter$myViewHolder(View itemView ) {
            super(itemView);
            hometeam = itemView.findViewById(R.id.hometeam);
            awayteam = itemView.findViewById(R.id.awayteam);
            homeNameText = itemView.findViewById(R.id.name_player_hometeam);
            awayNameText = itemView.findViewById(R.id.name_player_awayteam);
            homeImage =  itemView.findViewById(R.id.img_player_hometeam);
            awayImage =  itemView.findViewById(R.id.img_player_awayteam);
            // The adapter fills these number views or hides them, depending on whether a shirt
            // number above zero is known.
            awayNumber =  itemView.findViewById(R.id.awaynumber);
            homeNumber =  itemView.findViewById(R.id.homenumber);
        }
    }

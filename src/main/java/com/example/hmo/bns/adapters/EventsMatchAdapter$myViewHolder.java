package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

/**
 * The Class myViewHolder.
 */
public class EventsMatchAdapter$myViewHolder extends RecyclerView.ViewHolder {
    
    /** The home time. */
    TextView homeText, awayText, homeTime, awayTime;

    /** The home team. */
    View homeTeam, awayTeam;

    /** The home icon. */
    ImageButton homeIcon, awayIcon;

    /**
     * Instantiates a new my view holder.
     *
     * @param v the v
     */
    public EventsMatchAdapter$myViewHolder(View v) {
        // The home and away sides use their own sets of ids in one layout, and all of them must
        // exist in the game event row layout.
        super(v);
        homeTeam = (View) v.findViewById(R.id.homeTeam);
        awayTeam = (View) v.findViewById(R.id.awayTeam);
        homeIcon = (ImageButton) v.findViewById(R.id.icon_event);
        awayIcon = (ImageButton) v.findViewById(R.id.awayicon_event);
        homeText = (TextView) v.findViewById(R.id.textEvent);
        awayText = (TextView) v.findViewById(R.id.awaytextEvent);
        homeTime = (TextView) v.findViewById(R.id.timeEvent);
        awayTime = (TextView) v.findViewById(R.id.awaytimeEvent);
    }
}

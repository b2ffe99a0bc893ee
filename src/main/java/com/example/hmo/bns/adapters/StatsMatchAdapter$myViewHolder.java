/*
 * Holds the views of one match-statistic row: the statistic's title, the home and away values as
 * text, and a progress bar for each side. The fields are package-private and StatsMatchAdapter
 * reads them directly.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class StatsMatchAdapter$myViewHolder extends RecyclerView.ViewHolder {

    TextView titleStats, homeTeam, awayTeam;
    ProgressBar homeProgress, awayProgress;

    public StatsMatchAdapter$myViewHolder(View view) {
        super(view);

        titleStats = view.findViewById(R.id.titlestats);
        homeTeam = view.findViewById(R.id.hometeam);
        awayTeam = view.findViewById(R.id.awayteam);
        homeProgress = view.findViewById(R.id.progesshome);
        awayProgress = view.findViewById(R.id.progessaway);
    }
}

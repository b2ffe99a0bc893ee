/*
 * Lists a match's statistics, one StatsGame per row, showing each side's value as a number and as
 * a progress bar. Binding parses the home and away strings into integers after removing percent
 * signs. The title and the bar levels come from Tools helpers that take the whole StatsGame.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.models.StatsGame;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class StatsMatchAdapter extends RecyclerView.Adapter {


    private ArrayList mDataset;
    private Context context;

    public StatsMatchAdapter(ArrayList myDataset, Context context) {
        mDataset = myDataset;

        this.context=context;

    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the one layout, so the view type is always 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final StatsGame statsGame = (StatsGame) mDataset.get(position);

            if (holder != null) {

                StatsMatchAdapter$myViewHolder myViewHolder = (StatsMatchAdapter$myViewHolder) holder;


                // partX holds the home value and partY the away value. Both default to 0.
                int partY = 0;
                int partX = 0;


                // Every percent sign is stripped first, so "45%" gives 45. A null, blank or
                // non-integer value such as "4.5" throws, and the side stays at 0.
                try {
                    partX = (Integer.parseInt(statsGame.getHometeam().replace("%", "")));
                } catch (Exception ex) {
                }
                try {
                    partY = (Integer.parseInt(statsGame.getAwyteam().replace("%", "")));
                } catch (Exception ex) {
                }

                // The shown numbers come from the parsed values, so a side that failed to parse
                // shows 0.
                try {
                    myViewHolder.homeTeam.setText(String.format("%d", partX));
                } catch (Exception e) {
                }

                try {
                    myViewHolder.awayTeam.setText(String.format("%d", partY));
                } catch (Exception e) {
                }

                try {
                    myViewHolder.titleStats.setText(Tools.getTitlestats(statsGame, context));
                } catch (Exception ex) {

                }
                // The bar levels are computed by Tools from the StatsGame itself, not from partX
                // and partY.
                try {
                    myViewHolder.homeProgress.setProgress(Tools.getHomeTeamStats(statsGame));
                } catch (Exception ex) {

                }
                // This call has no try of its own, so a failure here is caught only by the outer
                // block. As the last step, it skips nothing else.
                myViewHolder.awayProgress.setProgress(Tools.getAwayTeamStats(statsGame));

            }

        } catch (Exception ex) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        v = Helpers.inflateLayout(parent, R.layout.row_game_stat, parent, false);

        StatsMatchAdapter$myViewHolder vh = new StatsMatchAdapter$myViewHolder(v);

        return vh;
    }


}

/*
 * Binds a list of lineup entries to rows that pair a home player with an away player, showing
 * photo, name and shirt number for both sides. The adapter keeps the caller's own list and reads
 * it by position, so changes to it appear only after the caller notifies the adapter. Each field
 * of a row is set inside its own try block, so a missing player or photo blanks just that field
 * and the rest of the row still binds.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.models.LineupMatch;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class LineupsMatchAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;
    private Context context;

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row comes from row_game_lineup.
        return 0;
    }

    public LineupsMatchAdapter(ArrayList myDataset, Context context) {
        mDataset=myDataset;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items must be LineupMatch objects; any other type fails this cast before the null check
        // below.
        LineupMatch lineupMatch =(LineupMatch) mDataset.get(position);
        if (holder != null) {
            LineupsMatchAdapter$myViewHolder myViewHolder = (LineupsMatchAdapter$myViewHolder) holder;
            // Both photos share one set of options: no disk cache, fitted and cropped to a circle,
            // with the generic player icon if loading fails.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.fitCenter();
            options.circleCrop();
            options.error(R.drawable.ic_player);
            // home
            try {
               
                Glide.with(context)
                        .load(lineupMatch.getHomeplayer().getPlayer().getPhoto_player())
                        .apply(options)
                        
                        .into(myViewHolder.homeImage);
            } catch (Exception e) {
                // Rows are recycled, so without this clear a row whose home player is missing
                // would keep showing the previous row's photo.
                Glide.with(context).clear(myViewHolder.homeImage);
            }
            try {
                myViewHolder.homeNameText.setText(lineupMatch.getHomeplayer().getPlayer().getName_player());
            } catch (Exception e) {
                // For the same reason, an empty string replaces whatever name the recycled row
                // showed.
                myViewHolder.homeNameText.setText("");
            }
            try {
               
                Glide.with(context)
                        .load(lineupMatch.getAwayplayer().getPlayer().getPhoto_player())
                        .apply(options)
                        
                        .into(myViewHolder.awayImage);
            } catch (Exception e) {
                Glide.with(context).clear(myViewHolder.awayImage);
            }
            try {
                myViewHolder.awayNameText.setText(lineupMatch.getAwayplayer().getPlayer().getName_player());
            } catch (Exception e) {
                myViewHolder.awayNameText.setText("");
            }
            try{
                // A number above zero is shown, so 9 becomes the text 9; zero, a negative number
                // or a missing player hides the view entirely, so it takes no space.
                if(lineupMatch.getHomeplayer().getPlayerNumber() > 0){
                    myViewHolder.homeNumber.setVisibility(View.VISIBLE);
                    // String.format uses the device's default locale, so the digits follow that
                    // locale.
                    myViewHolder.homeNumber.setText(String.format("%d",lineupMatch.getHomeplayer().getPlayerNumber()));
                }else{
                    myViewHolder.homeNumber.setVisibility(View.GONE);
                }
            }catch (Exception e){
                myViewHolder.homeNumber.setVisibility(View.GONE);
            }
            try{
                if(lineupMatch.getAwayplayer().getPlayerNumber() > 0){
                    myViewHolder.awayNumber.setVisibility(View.VISIBLE);
                    myViewHolder.awayNumber.setText(String.format("%d",lineupMatch.getAwayplayer().getPlayerNumber()));
                }else{
                    myViewHolder.awayNumber.setVisibility(View.GONE);
                }
            }catch (Exception e){
                myViewHolder.awayNumber.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_game_lineup, parent, false);
        LineupsMatchAdapter$myViewHolder myViewHolder = new LineupsMatchAdapter$myViewHolder(view);
        return myViewHolder;
    }
}

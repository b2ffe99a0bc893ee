/*
 * Keeps a league row's item view without looking up any children; bind casts the holder but sets
 * no content or listeners, so the row shows its layout as inflated.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;

public class LeagueViewHolder extends RecyclerView.ViewHolder {


    public LeagueViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static void bind(final NewsAdapter Adapter, RecyclerView.ViewHolder holder, final News model, int position, int viewtype
    ){
        LeagueViewHolder leagueViewHolder = (LeagueViewHolder ) holder;
    }

}

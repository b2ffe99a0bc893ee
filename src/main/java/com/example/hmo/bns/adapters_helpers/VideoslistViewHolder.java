/*
 * Shows a horizontal strip of videos from one News item, with a button that opens a video options
 * dialog. On every call, bind rebuilds a horizontal layout manager and a child NewsAdapter over
 * model.getVideos() and turns off item animations. It then attaches moreButton to
 * popOptionsVideos, which receives the outer adapter, the item and the whole data set.
 */
package com.example.hmo.bns.adapters_helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.pops.popOptionsVideos;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class VideoslistViewHolder extends RecyclerView.ViewHolder {

    RecyclerView videosList;
    ImageButton moreButton;

    public VideoslistViewHolder(@NonNull View itemView) {
        super(itemView);
        this.videosList =(RecyclerView) itemView.findViewById(R.id.videoslist);
        this.moreButton =(ImageButton) itemView.findViewById(R.id.ic_more);
    }

    public static void bind(final NewsAdapter Adapter,
                            RecyclerView.ViewHolder holder,
                            final News model,
                            int position,
                            int viewtype,
                            final ArrayList<News> mDataset
    ){
        VideoslistViewHolder videoslistViewHolder =(VideoslistViewHolder) holder;


        try {
            // Built on each bind because the holder may be recycled for a different item;
            // HORIZONTAL with reverseLayout false lays the videos out from the start edge.
            LinearLayoutManager llm = new LinearLayoutManager(Adapter.context,RecyclerView.HORIZONTAL,false);
            videoslistViewHolder.videosList.setLayoutManager(llm);
            // A fresh child adapter makes the strip show only the current item's videos.
            NewsAdapter adapter = new NewsAdapter(Adapter.context,model.getVideos(),false,0,0,null,null);
            videoslistViewHolder.videosList.setAdapter(adapter);
            ((SimpleItemAnimator)videoslistViewHolder.videosList.getItemAnimator()).setSupportsChangeAnimations(false);
            // After change animations are disabled, removing the animator stops every item
            // animation; a failure anywhere in this block is swallowed, and the button is still
            // wired below.
            videoslistViewHolder.videosList.setItemAnimator(null);
        }catch (Exception e){}


        View.OnClickListener moreListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog receives the outer adapter, the item and the data set so its
                    // actions can reach the enclosing list.
                    popOptionsVideos popOptionSport =new com.example.hmo.bns.pops.popOptionsVideos();
                    popOptionSport.adaper = Adapter;
                    popOptionSport.news = model;
                    popOptionSport.mDataset =mDataset;

                    // Showing is skipped while the activity is finishing; the context must be an
                    // Activity, and any exception leaves the tap without effect.
                    if (!((Activity) Adapter.context).isFinishing()) {
                        popOptionSport.show(((Activity) Adapter.context).getFragmentManager(),"");
                    }
                } catch (Exception e){}
            }
        };

        videoslistViewHolder.moreButton.setOnClickListener(moreListener);
    }
}

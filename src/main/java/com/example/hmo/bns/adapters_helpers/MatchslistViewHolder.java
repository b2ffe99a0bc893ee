/*
 * Shows a nested vertical list of matches taken from one News item, plus controls that open the
 * item's topic or a sport options dialog. On every call, bind builds a fresh single-column layout
 * manager and a child NewsAdapter over model.getMatchs(). It then wires plusText and plusButton to
 * the topic screen and moreButton to popOptionSport, which receives the outer adapter, the item
 * and the full data set.
 */
package com.example.hmo.bns.adapters_helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.NewsTopicActivity;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.pops.popOptionSport;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MatchslistViewHolder extends RecyclerView.ViewHolder {

    RecyclerView gamesList;
    ImageButton moreButton,plusButton;
    TextView plusText ;

    public MatchslistViewHolder(@NonNull View itemView) {
        super(itemView);
        this.gamesList =(RecyclerView) itemView.findViewById(R.id.gameslist);
        this.plusText =(TextView) itemView.findViewById(R.id.text_plus);
        this.plusButton =(ImageButton) itemView.findViewById(R.id.ic_plus);
        this.moreButton =(ImageButton) itemView.findViewById(R.id.ic_more);
    }

    public static void bind(final NewsAdapter Adapter,
                            RecyclerView.ViewHolder holder,
                            final News model, int position, int viewtype,
                            final ArrayList<News> mDataSet){
        MatchslistViewHolder gameslistViewHolder =(MatchslistViewHolder) holder;

        try {
            // One span in vertical orientation makes the grid behave as a plain vertical list; it
            // is rebuilt on each bind because the holder may be recycled for another item.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
            gameslistViewHolder.gamesList.setLayoutManager(staggeredGridLayoutManager);
            // A new child adapter on each bind makes the inner list show the current item's
            // matches rather than those of an item bound earlier.
            NewsAdapter adapter = new NewsAdapter(Adapter.context,model.getMatchs(),false,0,0,null,null);
            gameslistViewHolder.gamesList.setAdapter(adapter);
            ((SimpleItemAnimator)gameslistViewHolder.gamesList.getItemAnimator()).setSupportsChangeAnimations(false);
            // Change animations are first switched off and then the animator is removed entirely,
            // so updates in the nested list redraw without animation; any exception in this block
            // skips the remaining steps, but the listeners below are still attached.
            gameslistViewHolder.gamesList.setItemAnimator(null);
        }catch (Exception e){}

        // One listener is shared by plusText and plusButton, so both open NewsTopicActivity with
        // the item's topic under the "topic" key.
        View.OnClickListener topicListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Adapter.context, NewsTopicActivity.class);
                intent.putExtra("topic", model.getTopic());
                Adapter.context.startActivity(intent);
            }
        };

        // The dialog is given the outer adapter, the item and the data set so that it can act on
        // the list that holds this row.
        View.OnClickListener sportListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    popOptionSport popOptionSport =new com.example.hmo.bns.pops.popOptionSport();
                    popOptionSport.adaper = Adapter;
                    popOptionSport.news = model;
                    popOptionSport.mDataset =mDataSet;

                    // The dialog is not shown while the activity is finishing; the cast needs the
                    // context to be an Activity, and any failure is swallowed, so the tap does
                    // nothing.
                    if (!((Activity) Adapter.context).isFinishing()) {
                        popOptionSport.show(((Activity) Adapter.context).getFragmentManager(),"");
                    }
                } catch (Exception e){}
            }
        };


        gameslistViewHolder.plusText.setOnClickListener(topicListener);
        gameslistViewHolder.plusButton.setOnClickListener(topicListener);


        gameslistViewHolder.moreButton.setOnClickListener(sportListener);

    }
}

/*
 * Makes a "more videos" row a shortcut to the dashboard's video tab: bind attaches one shared
 * listener to the card, the button and the text, and that listener calls gotoTabVideo on the
 * adapter's context. Position, view type and the data set are accepted but not read.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.DashboardActivity;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MoreVideosViewHolder extends RecyclerView.ViewHolder {

    View cardView;
    ImageButton moreButton;
    TextView moreText;

    public MoreVideosViewHolder(@NonNull View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.cview);
        moreButton =(ImageButton) itemView.findViewById(R.id.ic_more_video);
        moreText =(TextView) itemView.findViewById(R.id.text_more_video);

    }

    public static void bind(final NewsAdapter Adapter,
                            RecyclerView.ViewHolder holder,
                            final News model,
                            int position,
                            int viewtype,
                            ArrayList<News>mDataSet
    ){

        MoreVideosViewHolder moreVideosViewHolder =(MoreVideosViewHolder) holder;

        View.OnClickListener moreListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the context to be a DashboardActivity; with any other host the
                // exception is swallowed and the tap does nothing.
                try {
                    ((DashboardActivity)Adapter.context).gotoTabVideo();
                } catch (Exception e){}
            }
        };

        // All three views share the listener, so a tap anywhere on the row behaves the same.
        moreVideosViewHolder.cardView.setOnClickListener(moreListener);
        moreVideosViewHolder.moreButton.setOnClickListener(moreListener);
        moreVideosViewHolder.moreText.setOnClickListener(moreListener);

    }
}

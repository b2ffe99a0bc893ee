/*
 * Lists match events, showing each one in either the home half or the away half of the same row
 * layout. EventGame.isHomeEvent picks the half. The chosen half shows the minute, the event text
 * and a 50 by 50 icon. Each field is set in its own try block, so a failure in one still leaves
 * the others filled.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.models.EventGame;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The Class EventsMatchAdapter.
 */
public class EventsMatchAdapter extends RecyclerView.Adapter {

    /**
     * The m dataset.
     */
    private ArrayList mDataset;

    /**
     * The context.
     */
    private Context context;

    /**
     * Instantiates a new events match adapter.
     *
     * @param mydataset  the mydataset
     * @param context the context
     */
    public EventsMatchAdapter(ArrayList mydataset, Context context) {
        mDataset = mydataset;
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {

        // All events share row_game_event. The side is chosen through view visibility during
        // binding, not through the view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        v = Helpers.inflateLayout(parent, R.layout.row_game_event, parent, false);

        return new EventsMatchAdapter$myViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        final EventGame note = (EventGame) mDataset.get(position);


        if (viewholder != null) {
            EventsMatchAdapter$myViewHolder holder = (EventsMatchAdapter$myViewHolder) viewholder;
            // Both halves get an explicit visibility on every bind because holders are reused.
            // Otherwise a recycled home row bound to an away event would still show its home half.
            if (note.isHomeEvent()) {

                holder.homeTeam.setVisibility(View.VISIBLE);
                holder.awayTeam.setVisibility(View.GONE);

                try {
                    // The minute gets a trailing apostrophe, so an event at minute 45 shows as
                    // 45'.
                    holder.homeTime.setText(note.getMinute() + "'");
                } catch (Exception e) {
                }

                try {
                    holder.homeText.setText(note.getTextEvent());
                } catch (Exception e) {
                }



                try {
                    // Tools.geticonEvent supplies the image source for this event, and
                    // override(50, 50) makes Glide size the result to 50 by 50 pixels.
                    Glide.with(context).load(Tools.geticonEvent(note)).apply(new RequestOptions().override(50, 50)).into(holder.homeIcon);
                } catch (Exception e) {
                }



            } else {
                // This branch mirrors the home branch but fills the away views and hides the home
                // half.
                holder.homeTeam.setVisibility(View.GONE);
                holder.awayTeam.setVisibility(View.VISIBLE);

                try {
                    holder.awayTime.setText(note.getMinute() + "'");
                } catch (Exception e) {
                }

                try {
                    holder.awayText.setText(note.getTextEvent());
                } catch (Exception e) {
                }


                try {
                    Glide.with(context).load(Tools.geticonEvent(note)).apply(new RequestOptions().override(50, 50)).into(holder.awayIcon);
                } catch (Exception e) {
                }

            }

        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();

    }


}

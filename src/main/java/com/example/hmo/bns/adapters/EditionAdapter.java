/*
 * Shows each Edition as a row with its name, its description and an icon loaded by Glide, and lets
 * a tap switch to that edition. A tap saves the chosen id and closes the hosting dialog fragment.
 * It then clears stored topics, updates the user's server preferences and opens a selectTopics
 * dialog on the same activity. The list, the fragment and the fragment's activity are captured
 * once at construction and shared by every row's click handler.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Edition;
import com.example.hmo.bns.pops.selectTopics;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The Class EditionAdapter.
 */
public class EditionAdapter extends RecyclerView.Adapter {

    /**
     * The m dataset.
     */
    private ArrayList mDataset;

    /**
     * The context.
     */
    Context context;

    /**
     * The fragment.
     */
    DialogFragment fragment;

    /**
     * Instantiates a new edition adapter.
     *
     * @param myDataset the my dataset
     * @param fragment the fragment
     */
    public EditionAdapter(ArrayList myDataset, DialogFragment fragment) {
        mDataset = myDataset;
        // The activity is read here only once, so the fragment must already be attached when the
        // adapter is built. This context later serves Glide, the database calls and the casts to
        // Activity in the click handler.
        context = fragment.getActivity();
        this.fragment = fragment;
    }


    @Override
    public int getItemViewType(int position) {

        // Every row uses the one row_edition_langue layout, so each position reports view type 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        v = Helpers.inflateLayout(parent, R.layout.row_edition_langue, parent, false);

        return new EditionAdapter$myViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        try {
            // If the element is not an Edition or the position is out of range, the outer catch
            // ends the bind and the row keeps whatever it showed before.
            final Edition edition = (Edition) mDataset.get(position);

            if (viewholder != null) {
                EditionAdapter$myViewHolder holder = (EditionAdapter$myViewHolder) viewholder;
                View cview = holder.cview;
                final TextView edition_title = holder.edition_title;
                TextView edition_description = holder.edition_description;
                ImageView edition_icon = holder.edition_icon;
                edition_title.setText(edition.getName());
                edition_description.setText(edition.getDescription());
                Glide.with(context).load(edition.getIcon()).into(edition_icon);
                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Edition.updateEdition(context, edition.getId());
                        //to dismiss current langue
                        try {
                            // This is the field fragment that hosts the list; the local variable
                            // of the same name declared below shadows it only from that
                            // declaration onward.
                            fragment.dismiss();
                        } catch (Exception e) {
                        }
                         //delete all topics
                        DBS.getInstance(context).removeAllTopics();
                        //update user server preferences
                        DAOG2.updateUserServerPreferences(context);
                        //launch select topics
                        DialogFragment fragment = new selectTopics();
                        // When the activity is finishing, the topic dialog is not shown, but the
                        // edition update, the topic removal and the preference update have already
                        // run.
                        if (!((Activity) context).isFinishing()) {
                            fragment.show(((Activity) context).getFragmentManager(), "");
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list on each call, so the owner must notify the
        // adapter after changing the list.
        return mDataset.size();
    }
}

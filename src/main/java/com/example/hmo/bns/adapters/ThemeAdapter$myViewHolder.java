/*
 * Holds a theme row's container, title and topic-count text, found once by id; ThemeAdapter fills
 * the two texts and makes the container clickable.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class ThemeAdapter$myViewHolder extends RecyclerView.ViewHolder {

    public TextView topicTitle;
    public View cview;
    TextView nbTopics;

    public ThemeAdapter$myViewHolder(View view) {
        super(view);
        this.cview = view.findViewById(R.id.cview);
        this.topicTitle = (TextView) view.findViewById(R.id.topicTitle);
        this.nbTopics = (TextView) view.findViewById(R.id.nbtopics);
    }
}

/*
 * Holds the views of one option row so binding does not look them up again: the clickable
 * container, the icon button and the title and description texts, each found once by id in the
 * inflated row.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class OptionCommentAdapter$myViewHolder extends RecyclerView.ViewHolder {
    public View cview;
    public TextView titleOption;
    public TextView descriptionOption;
    public ImageButton iconOption;

    public OptionCommentAdapter$myViewHolder(View view) {
        super(view);
        this.cview = view.findViewById(R.id.bannsource);
        this.iconOption = (ImageButton) view.findViewById(R.id.iconOpion);
        this.titleOption = (TextView) view.findViewById(R.id.titleOption);
        this.descriptionOption = (TextView) view.findViewById(R.id.descriptionOption);
    }
}

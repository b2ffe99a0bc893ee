/*
 * Holds the views of one user-option row: the clickable container, its icon, and a title and
 * description. The adapter may overwrite these depending on the block or follow state.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class OptionsUserAdapter$myViewHolder extends RecyclerView.ViewHolder {
    public View cview;

    public ImageButton iconOption;
    public TextView titleOption,descriptionOption;

    public OptionsUserAdapter$myViewHolder(View view) {
        super(view);

        // Clicks are attached to the view with id bannsource, not to the row's root view.
        cview = view.findViewById(R.id.bannsource);

        iconOption = (ImageButton) view.findViewById(R.id.iconOpion);

        titleOption = (TextView) view.findViewById(R.id.titleOption);
        descriptionOption = (TextView) view.findViewById(R.id.descriptionOption);

    }
}

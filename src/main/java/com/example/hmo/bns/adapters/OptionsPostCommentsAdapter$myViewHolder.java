/*
 * Holds the views of one options row inflated from row_optionscomment: the clickable container,
 * the icon, the title and the description, found once when the row is created so binding can reuse
 * them.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class OptionsPostCommentsAdapter$myViewHolder extends RecyclerView.ViewHolder {
    public View cview;

    public ImageButton iconOption;

    public TextView titleOption;

    public TextView descriptionOption;

    public OptionsPostCommentsAdapter$myViewHolder(View view) {
        super(view);
        // cview is the whole-row click target; the adapter attaches its listener here, not to the
        // icon.
        this.cview = view.findViewById(R.id.bannsource);
        this.iconOption = (ImageButton)view.findViewById(R.id.iconOpion);
        this.titleOption = (TextView)view.findViewById(R.id.titleOption);
        this.descriptionOption = (TextView)view.findViewById(R.id.descriptionOption);
    }
}

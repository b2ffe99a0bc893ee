package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

/**
 * The Class myViewHolder.
 */
public class EditionAdapter$myViewHolder extends RecyclerView.ViewHolder {

    /** The edition title. */
    public TextView edition_title,edition_description;
    
    /** The cview. */
    public View cview;
    
    /** The edition icon. */
    public ImageView edition_icon;
    
    /**
     * Instantiates a new my view holder.
     *
     * @param v the v
     */
    public EditionAdapter$myViewHolder(View v) {
        // Views are looked up once here and reused on every bind. The ids must exist in the
        // edition row layout, or the fields stay null.
        super(v);
        cview = (View) v.findViewById(R.id.cview);
        edition_icon = (ImageView) v.findViewById(R.id.edition_icon);
        edition_title = (TextView) v.findViewById(R.id.edition_title);
        // No cast is written here because findViewById infers the type from the field it is
        // assigned to.
        edition_description = v.findViewById(R.id.edition_description);
    }
}

package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

/**
 * The Class gifViewholder.
 */
class GifItemsAdapter$gifViewholder extends RecyclerView.ViewHolder {

    /** The image. */
    ImageView image;

    /**
     * Instantiates a new gif viewholder.
     *
     * @param mitemview the mitemview
     */
    public GifItemsAdapter$gifViewholder(GifItemsAdapter gifItemsAdapter, View mitemview) {
        super(mitemview);
        // The image id must exist in the gif row layout, because binding loads into it and sets
        // its click listener.
        image = mitemview.findViewById(R.id.image);

    }
}

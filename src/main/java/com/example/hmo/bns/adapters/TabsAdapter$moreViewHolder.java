/*
 * Holds the single button of the row used for type-1 tabs, to which TabsAdapter attaches its
 * edit-tabs click listener.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class TabsAdapter$moreViewHolder extends RecyclerView.ViewHolder {

    public ImageButton ic_more_tabs;

    public TabsAdapter$moreViewHolder(View view) {
        super(view);
        this.ic_more_tabs = (ImageButton) view.findViewById(R.id.ic_more_tabs);
    }
}

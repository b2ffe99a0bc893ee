/*
 * Holds a plain tab row's container, title and divider; TabsAdapter shows the divider and uses a
 * separate title color only for the active tab.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class TabsAdapter$myViewHolder extends RecyclerView.ViewHolder {

    public TextView titletab;
    public View div;
    public View cview;

    public TabsAdapter$myViewHolder(View view) {
        super(view);
        this.cview = view.findViewById(R.id.cview);
        this.titletab = (TextView) view.findViewById(R.id.titletab);
        this.div = view.findViewById(R.id.div);
    }
}

/*
 * Holds the views of one search-history row: the clickable container with id cview and the text of
 * a past search.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class SearchLogAdapter$myViewHolder extends RecyclerView.ViewHolder {
    public View cview;

    public TextView texte;

    public SearchLogAdapter$myViewHolder(View view) {
        super(view);

        cview = view.findViewById(R.id.cview);

        texte = (TextView) view.findViewById(R.id.texte);


    }
}

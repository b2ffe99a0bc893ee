/*
 * Caches the views of one selectable city row: the clickable name, a follow toggle and a
 * primary-city star. The fields are public, so code that is handed this holder, such as the follow
 * click handler, can change these views directly.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class LocalCityAdapter$myViewHolder extends RecyclerView.ViewHolder {
        public TextView CityName;
        public View cview;
        public AppCompatImageButton ic_follow,ic_primary;


        public LocalCityAdapter$myViewHolder(View v) {
            super(v);
            cview = (View) v.findViewById(R.id.cview);
            CityName = (TextView) v.findViewById(R.id.CityName);
            ic_follow = (AppCompatImageButton) v.findViewById(R.id.ic_follow);
            ic_primary = (AppCompatImageButton) v.findViewById(R.id.ic_primary);

        }
    }

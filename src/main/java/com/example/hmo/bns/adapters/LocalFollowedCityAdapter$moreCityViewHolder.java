/*
 * Holds the single image button of the extra row that leads to more cities; the adapter attaches
 * its click handler on each bind.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class LocalFollowedCityAdapter$moreCityViewHolder extends RecyclerView.ViewHolder {
        public ImageButton ic_more_city;
        public LocalFollowedCityAdapter$moreCityViewHolder(View v) {
            super(v);
            ic_more_city = (ImageButton) v.findViewById(R.id.ic_more_city);
        }
    }

/*
 * Caches the views of one followed-city row: the city name, which the adapter makes clickable, and
 * a close button that receives a removal handler. Both views are looked up once for each created
 * row.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class LocalFollowedCityAdapter$myViewHolder extends RecyclerView.ViewHolder {
        public TextView CityName;

        public AppCompatImageButton ic_close;
        public LocalFollowedCityAdapter$myViewHolder(View v) {
            super(v);

            CityName = (TextView) v.findViewById(R.id.CityName);
            ic_close = (AppCompatImageButton) v.findViewById(R.id.ic_close);
        }

    }

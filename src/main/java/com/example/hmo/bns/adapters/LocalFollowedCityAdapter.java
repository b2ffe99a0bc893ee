/*
 * Shows the user's followed cities as rows, plus a separate "more cities" row, choosing the kind
 * of row from each City's view type. The same value decides both which layout is inflated and
 * which holder the bind casts to. A City with view type 1 gets the more button, and any other
 * value gets a city row with a name and a close button. Handlers receive this adapter, which also
 * keeps a NewsAdapter reference and exposes notifyadapter for same-package redraws.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.City;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class LocalFollowedCityAdapter extends RecyclerView.Adapter {
    ArrayList mDataset;
    Context context;
    NewsAdapter nAdapter;

    public LocalFollowedCityAdapter(ArrayList myDataset, final Context context,final NewsAdapter nAdapter) {
        mDataset = myDataset;
        this.context = context;
        this.nAdapter = nAdapter;
    }

    final void notifyadapter(){
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final City city = (City) mDataset.get(position);
            if (holder != null) {


                // View type 1 is the more row; every other value, including 0, falls to the city
                // row, matching onCreateViewHolder.
                switch (city.getViewType()) {

                    case 1:
                        ((LocalFollowedCityAdapter$moreCityViewHolder) holder).ic_more_city.setOnClickListener(new LocalFollowedCityAdapter$MoreCitiesClickListener(this));
                        break;

                    default:

                       final LocalFollowedCityAdapter$myViewHolder myViewHolder = (LocalFollowedCityAdapter$myViewHolder) holder;
                        myViewHolder.CityName.setOnClickListener(new LocalFollowedCityAdapter$OpenCityClickListener(this, city));
                        myViewHolder.CityName.setText(city.getShortname());
                        myViewHolder.ic_close.setOnClickListener(new LocalFollowedCityAdapter$RemoveCityClickListener(this, city));



                }

            }
        } catch (Exception e) {
            // Errors, such as a holder cast mismatch when a City's view type changed after its row
            // was created, are printed and skipped.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        City city = (City) mDataset.get(position);
        return city.getViewType();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_dash_citiy_more, parent, false);
            return new LocalFollowedCityAdapter$moreCityViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.row_dash_citiy, parent, false);
        return new LocalFollowedCityAdapter$myViewHolder(view);
    }
}

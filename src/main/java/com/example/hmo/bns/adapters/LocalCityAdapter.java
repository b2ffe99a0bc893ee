/*
 * Binds a list of cities to rows where the user can open a city, mark it as primary or follow it.
 * Each bind reads the primary city from Tools and the followed state from DBS, so the icons show
 * the stored state at bind time rather than anything kept in the adapter. Click handlers are built
 * on every bind with this adapter and the city, and notifyadapter lets same-package code redraw
 * every row.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class LocalCityAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;
    Context context;

    public LocalCityAdapter(ArrayList myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }





    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding, including a wrong item type, is printed, and the row keeps
        // whatever its earlier binding left.
        try {
            final City city = (City) mDataset.get(position);

            if (holder != null) {


                final LocalCityAdapter$myViewHolder myViewHolder = (LocalCityAdapter$myViewHolder) holder;
                myViewHolder.CityName.setOnClickListener(new LocalCityAdapter$OpenCityClickListener(this, city));

                try {
                        // The star is filled when this city's id matches the stored primary id; if
                        // reading that id fails, the star keeps its recycled image.
                        if(Tools.getPrimaryCity(context)==city.getId()){
                            myViewHolder.ic_primary.setImageResource(R.drawable.ic_star_local_primary);
                        }else{
                            myViewHolder.ic_primary.setImageResource(R.drawable.ic_star_local);
                        }

                } catch (Exception e) {e.printStackTrace();
                }

                // This check sits outside the inner try block, so an exception here skips the name
                // text and the remaining listeners for this row.
                if(DBS.isLocalCityFollowed(city.getId()))
                {
                    myViewHolder.ic_follow.setImageResource(R.drawable.ic_follow);
                }
                else {
                    myViewHolder.ic_follow.setImageResource(R.drawable.ic_plus_local);
                }
                myViewHolder.ic_primary.setOnClickListener(new LocalCityAdapter$SetPrimaryClickListener(this, city));


                myViewHolder.CityName.setText(city.getShortname());
                myViewHolder.ic_follow.setOnClickListener(new LocalCityAdapter$FollowClickListener(this, city, myViewHolder));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void notifyadapter(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_localcity_new, parent, false);
            LocalCityAdapter$myViewHolder myViewHolder = new LocalCityAdapter$myViewHolder(view);
            return myViewHolder;


    }

}

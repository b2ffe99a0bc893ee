/*
 * A feed row that shows the user's followed cities as a horizontal list, loaded from the database
 * on each bind. bind fetches the cities and puts a placeholder City with view type 1 at the front
 * when the list is not empty. It then gives the nested RecyclerView a new LocalFollowedCityAdapter
 * over that list.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.LocalFollowedCityAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.News;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class FollowedCitiesViewHolder extends RecyclerView.ViewHolder {

    RecyclerView citiesList;

    public FollowedCitiesViewHolder(@NonNull View itemView) {
        super(itemView);
        citiesList = (RecyclerView)itemView.findViewById(R.id.cities_list);

    }

    /**
     * The holder must be a FollowedCitiesViewHolder. Example: two followed cities give a
     * three-item list with the placeholder first, while zero cities stay empty with no
     * placeholder. If loading throws, cities stays null and is still handed to the adapter.
     */
    public static void bind(final NewsAdapter adapter, RecyclerView.ViewHolder holder, final News news, final int position, final int ind) {
        final FollowedCitiesViewHolder vh = (FollowedCitiesViewHolder)holder;
        ArrayList cities = null;
        try {
             cities = DBS.getAllFollowedLocal(0, adapter.context);
            City object = new City();
            object.setViewType(1);
            if (cities.size() > 0)
                cities.add(0, object);

        } catch (Exception ignored) {}
        try {
            // A new layout manager and adapter are set on every bind, so a recycled row shows the
            // current database content rather than an older list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(adapter.context, LinearLayoutManager.HORIZONTAL, false);
            vh.citiesList.setLayoutManager(layoutManager);
            LocalFollowedCityAdapter localFollowedCityAdapter = new LocalFollowedCityAdapter(cities, adapter.context, adapter);
            vh.citiesList.setAdapter(localFollowedCityAdapter);

        }catch (Exception ignored){}

    }
}

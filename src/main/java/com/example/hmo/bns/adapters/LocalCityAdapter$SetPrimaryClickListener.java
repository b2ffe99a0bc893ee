/*
 * Makes the tapped city the primary city, but only if it is already followed locally. Taps on
 * cities that are not followed are ignored.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.tools.Tools;

class LocalCityAdapter$SetPrimaryClickListener implements View.OnClickListener {
    final LocalCityAdapter adapter;
    final City city;

    LocalCityAdapter$SetPrimaryClickListener(final LocalCityAdapter adapter, final City city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        if(DBS.isLocalCityFollowed(city.getId())){
            Tools.setPrimaryCity(adapter.context,city);
            // The list refreshes only when the primary city was set, so the rows can show the new
            // choice.
            adapter.notifyadapter();
        }

    }
}

/*
 * Unfollows a city from the followed-cities list. It deletes the city from local storage, removes
 * it from the adapter's list, refreshes, and then separately refreshes nAdapter.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.City;

class LocalFollowedCityAdapter$RemoveCityClickListener implements View.OnClickListener {
    final LocalFollowedCityAdapter adapter;
    final City city;

    LocalFollowedCityAdapter$RemoveCityClickListener(final LocalFollowedCityAdapter adapter, final City city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(final View v) {
        try {
            // Storage is updated first, so if the list removal below throws, the city is already
            // unfollowed.
            City.deletelocalcity(this.adapter.context, this.city);
            // If the list does not hold this city, nothing is removed and the refresh still runs.
            this.adapter.mDataset.remove(this.city);
            this.adapter.notifyadapter();
        } catch (Exception ex) {}
        // A separate try lets this second refresh run even if the steps above failed, and a
        // failure here does not affect them.
        try {
            this.adapter.nAdapter.notifyDataSetChanged();
        } catch (Exception ex2) {}
    }
}

/*
 * Opens the city screen for a city in the followed-city list, passing the city object in the
 * "city" extra.
 */
package com.example.hmo.bns.adapters;

import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.CityActivity;
import com.example.hmo.bns.models.City;

class LocalFollowedCityAdapter$OpenCityClickListener implements View.OnClickListener {
    final LocalFollowedCityAdapter adapter;
    final City city;

    LocalFollowedCityAdapter$OpenCityClickListener(final LocalFollowedCityAdapter adapter, final City city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.adapter.context, CityActivity.class);
        intent.putExtra("city", this.city);
        // Started from the adapter's context with no extra flags or transition animation.
        this.adapter.context.startActivity(intent);
    }
}

/*
 * Opens the city screen for the tapped city from the adapter's context, passing the city object in
 * the "city" extra.
 */
package com.example.hmo.bns.adapters;

import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.CityActivity;
import com.example.hmo.bns.models.City;

class LocalCityAdapter$OpenCityClickListener implements View.OnClickListener {
    final LocalCityAdapter adapter;
    final City city;

    LocalCityAdapter$OpenCityClickListener(final LocalCityAdapter adapter, final City city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(adapter.context, CityActivity.class);
        intent.putExtra("city", this.city);
        // The start uses the adapter's context as given and sets no extra intent flags.
        adapter.context.startActivity(intent);
    }
}

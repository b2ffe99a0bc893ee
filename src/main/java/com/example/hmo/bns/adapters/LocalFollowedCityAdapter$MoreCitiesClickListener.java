/*
 * Opens the favorite local cities screen from the followed-city list and ignores any exception
 * from starting it.
 */
package com.example.hmo.bns.adapters;

import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.Favorite_locale;

class LocalFollowedCityAdapter$MoreCitiesClickListener implements View.OnClickListener {
    final LocalFollowedCityAdapter adapter;

    LocalFollowedCityAdapter$MoreCitiesClickListener(final LocalFollowedCityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        try {
            // The adapter's context both builds and starts the intent, with no extras.
            final Intent intent = new Intent(this.adapter
                    .context, Favorite_locale.class);
            this.adapter.context.startActivity(intent);
        } catch (Exception ex) {}
    }
}

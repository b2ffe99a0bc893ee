/*
 * Toggles following of a local city. A followed city gets the plus icon and is removed, an
 * unfollowed one gets the follow icon and is added, and then the adapter is refreshed.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;

import ma.safe.bnflash.R;

class LocalCityAdapter$FollowClickListener implements View.OnClickListener {
    final LocalCityAdapter adapter;
    final City city;
    final LocalCityAdapter$myViewHolder holder;

    LocalCityAdapter$FollowClickListener(final LocalCityAdapter adapter, final City city, final LocalCityAdapter$myViewHolder holder) {
        this.adapter = adapter;
        this.city = city;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {

        // The follow state is read from the local store at tap time, so repeated taps alternate
        // between removing and adding.
        if (DBS.isLocalCityFollowed(this.city.getId())) {
            // The icon is updated before the store changes, so the row shows the new state at
            // once.
            this.holder.ic_follow.setImageResource(R.drawable.ic_plus_local);
            City.deletelocalcity(this.adapter.context, this.city);
        } else {
            this.holder.ic_follow.setImageResource(R.drawable.ic_follow);
            City.addlocalcity(this.adapter.context, this.city);
        }
        // Refreshes the whole list after either branch so other rows reflect the change.
        adapter.notifyadapter();
    }
}

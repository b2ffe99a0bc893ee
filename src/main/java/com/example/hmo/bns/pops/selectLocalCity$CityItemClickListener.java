/*
 * Picking a city from the list saves it as the local city, hides the keyboard and moves on to the
 * dashboard. If that navigation throws, the picker is dismissed instead.
 */
package com.example.hmo.bns.pops;

import android.view.View;
import android.widget.AdapterView;

import com.example.hmo.bns.LocationActivity;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

class selectLocalCity$CityItemClickListener implements AdapterView.OnItemClickListener {
    final selectLocalCity fragment;

    selectLocalCity$CityItemClickListener(selectLocalCity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // News.getCacheNews is called with -9, 0, 0 before the city is stored, and its result is
        // discarded.
        News.getCacheNews(this.fragment.getActivity(), -9, 0, 0);
        // The chosen City is read from the adapter by position, so the list's adapter must hold
        // City items.
        City localCity = (City) parent.getAdapter().getItem(pos);
        Tools.putLocalCityWithTopicManagement(this.fragment.getActivity(), localCity);
        this.fragment.hideKeyBoard(view);

        try {
            LocationActivity.GoToDashboardFromLocal(this.fragment.getActivity());
        } catch (Exception e) {
            this.fragment.dismiss();
        }
    }
}

/*
 * Serves City suggestions to a dropdown from its own suggestions list instead of ArrayAdapter's
 * item store, and hands filtering to a separate filter object built around this adapter.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.example.hmo.bns.models.City;

import java.util.ArrayList;
import java.util.List;

import ma.safe.bnflash.R;

public class SuggestionAdapter extends ArrayAdapter {

    List suggestions = new ArrayList<>();

    public SuggestionAdapter(Activity context, String nameFilter) {
        super(context, R.layout.dropdownitemtext);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public City getItem(int i) {
        // Any failure, such as an out-of-range index or a non-City element, yields null instead of
        // throwing.
        try {
            return (City) suggestions.get(i);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        return new SuggestionAdapter$CitySearchFilter(this);
    }
}

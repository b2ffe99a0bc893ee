/*
 * Filter behind SuggestionAdapter's city suggestions. performFiltering, which Filter runs off the
 * main thread, refills the adapter's shared suggestions list with DAOG2.searchCity results.
 * publishResults then either refreshes the adapter or, when nothing matched, invalidates it.
 */
package com.example.hmo.bns.adapters;

import android.widget.Filter;

import com.example.hmo.bns.data.DAOG2;

import java.util.List;

class SuggestionAdapter$CitySearchFilter extends Filter {

    final SuggestionAdapter adapter;

    SuggestionAdapter$CitySearchFilter(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null constraint leaves the suggestions untouched and returns a count of 0, so
        // publishResults invalidates the adapter.
        if(constraint != null) {
            List citylist = DAOG2.searchCity(constraint.toString(), this.adapter.getContext());
            // The list is cleared and refilled in place, and results.values is that same list
            // object, not a copy.
            this.adapter.suggestions.clear();

            for(int i = 0; i < citylist.size(); ++i) {
                this.adapter.suggestions.add(citylist.get(i));
            }

            results.values = this.adapter.suggestions;
            results.count = this.adapter.suggestions.size();
        }

        return results;
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        try {
            // A null result or a count of 0, such as a query with no matching city, invalidates
            // the adapter instead of refreshing it.
            if(results == null || results.count <= 0) {
                this.adapter.notifyDataSetInvalidated();
                return;
            }

            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            ;
        }

    }
}

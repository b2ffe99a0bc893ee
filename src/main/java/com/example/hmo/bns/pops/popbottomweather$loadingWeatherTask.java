/*
 * Fetches weather news for the city of owner.weather and shows up to six items. onPreExecute shows
 * the spinner. loadNews appends DAOG2.getWeatherCity results to owner.newslist in the background.
 * onPostExecute copies the leading items into visibleNews, the list the adapter was built on, then
 * refreshes the adapter and hides the spinner.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

class popbottomweather$loadingWeatherTask extends AsyncTask {
    final popbottomweather owner;

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // show at most the first six news items
        for (int i = 0; i < 6; i++) {
            try {
                // get throws once the index passes the end, and the catch stops copying; with 4
                // results, 4 items are shown, and with 9 results, 6 are.
                owner.visibleNews.add(owner.newslist.get(i));
            } catch (Exception exception) {
                break;
            }
        }

        try {
            // newsAdapter stays null if its setup threw in onCreateDialog, so this refresh is
            // guarded.
            owner.newsAdapter.notifyDataSetChanged();
        } catch (Exception exception1) { }
        owner.loading.setVisibility(View.GONE);
    }

    popbottomweather$loadingWeatherTask(popbottomweather owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadNews();
    }

    protected String loadNews() {
        try {
            // If weather has no city or the fetch fails, the exception is swallowed and newslist
            // stays empty, so no items are shown.
            owner.newslist.addAll(DAOG2.getWeatherCity(owner.getActivity(), owner.weather.getCity(), true));
        } catch (Exception exception) { }
        return null;
    }

}

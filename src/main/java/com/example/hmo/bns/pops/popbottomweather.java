/*
 * Dialog showing the local weather for a news item plus related news. onCreateDialog styles the
 * window, inflates pop_bottom_weather and sets up a six-span list bound to visibleNews. It then
 * copies weather from the news field and fills the icon, city and temperature. Last it starts
 * popbottomweather$loadingWeatherTask, which fills newslist and visibleNews. Each step is wrapped
 * separately, so a missing value leaves the others displayed.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Weather;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popbottomweather extends DialogFragment {

    /**
     * Read once in onCreateDialog; if it is unset or lacks local weather, weather keeps its
     * freshly built default.
     */
    public News news;
    private TextView city, weather_degree;
    private ImageView weather_icon;
    private RecyclerView newsListRecyclerView;
    public NewsAdapter newsAdapter;
    /**
     * newslist gets every fetched item. visibleNews holds the shown subset and is the exact list
     * the adapter was built with, so the task adds to it rather than replacing it.
     */
    ArrayList newslist = new ArrayList();
    ArrayList visibleNews = new ArrayList();

    ProgressBar loading;

    /**
     * A default instance, so later calls such as getIcon run on an object even when no weather was
     * copied from news.
     */
    Weather weather = new Weather();


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, 1, 1024, 1024);

        final Window mobileView = Helpers.setDialogLayout(dialog, R.layout.pop_bottom_weather, -1, -2);
        // weather_degree is the view returned by configureDialogWindow.
        weather_degree = (TextView) Helpers.configureDialogWindow(0, mobileView, dialog, 81, R.id.weather_degree);

        city = (TextView) dialog.findViewById(R.id.city);
        weather_icon = (ImageView) dialog.findViewById(R.id.weather_icon);
        newsListRecyclerView = (RecyclerView) dialog.findViewById(R.id.newsListRecyclerView);
        loading = (ProgressBar) dialog.findViewById(R.id.loading);

        try {
            // Six spans with orientation 1, which is vertical.
            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(6, 1);
            newsListRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getActivity(), visibleNews, false, 0,0,null,null);
            newsListRecyclerView.setAdapter(newsAdapter);
        } catch (Exception e) {
        }

        try {
            weather = this.news.getLocal().getWeather();
        } catch (Exception e) {
        }

        try {
            Glide.with(getActivity()).load(weather.getIcon()).into(weather_icon);
        } catch (Exception e) {
        }
        try {
            // City name and state joined with " - ", for example "Paris - Ile-de-France"; if
            // either lookup throws, the city text is left unchanged.
            city.setText(String.format("%s - %s", weather.getCity().getName(), weather.getCity().getState()));
        } catch (Exception e) {
        }
        try {
            // A numeric string is rounded: "21.6" becomes 22 and shows "22°". A non-numeric value
            // such as "N/A" throws, and the fallback shows the raw "N/A°".
            int t = Math.round(Float.parseFloat(weather.getTemperature()));
            weather_degree.setText(String.format("%s°",t));
        } catch (Exception e) {
            try {
                weather_degree.setText(String.format("%s°",weather.getTemperature()));
            } catch (Exception ex) {
            }
        }
        // Started only after weather is assigned, because loadNews reads weather.getCity().
        new popbottomweather$loadingWeatherTask(this).execute(new String[0]);

        if (!getActivity().isFinishing()) {
            //show dialog
            dialog.show();
        }
        return dialog;
    }

}

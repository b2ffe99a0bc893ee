/*
 * Fills a compact weather tile from the Weather reached through a News item's local object. It
 * shows an icon loaded through Glide, rounded minimum and maximum temperatures, a day label from
 * the adapter's getDate, and a summary. Each group of views is set in its own try block, so one
 * bad value leaves only that group unfilled.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Weather;

import ma.safe.bnflash.R;

public class weatherSmallViewHolder extends RecyclerView.ViewHolder {
    public ImageView weather_icon;
    public TextView weather_temperature,weather_max,weather_day;
    public TextView weather_summary;
    public weatherSmallViewHolder(@NonNull View itemView) {
        super(itemView);


        this.weather_icon = itemView.findViewById(R.id.weather_icon) ;

        this.weather_temperature = itemView.findViewById(R.id.weather_temperature);
        this.weather_day = itemView.findViewById(R.id.weather_day);
        this.weather_summary = itemView.findViewById(R.id.weather_summary);
        this.weather_max = itemView.findViewById(R.id.weather_max);


    }



    public static  void binder(NewsAdapter newsAdapter, RecyclerView.ViewHolder holder, News news,int position,int itemCount){

        weatherSmallViewHolder laholder = (weatherSmallViewHolder) holder;

        // This lookup sits outside every try, so a missing local or weather object throws out of
        // binder before any view is touched.
        Weather weather = news.getLocal().getWeather();

        try{
            Glide.with(newsAdapter. context).load(weather.getIcon()).into(laholder.weather_icon);
        }catch (Exception e){};
        try{
            // Temperatures arrive as strings; "18.5" parses to 18.5f, rounds to 19 and shows as
            // 19°. Both lines share one try, so a minimum that fails to parse also leaves the
            // maximum unset.
            laholder.weather_temperature.setText(String.format("%d°", (int) Math.round(Float.parseFloat(weather.getTemperatureMin()))));
            laholder.weather_max.setText(String.format("%d°", (int) Math.round(Float.parseFloat(weather.getTemperatureMax()))));
        }catch (Exception w){
        }
        try {
            // The time string must parse as a long before getDate formats it; otherwise the day
            // label keeps its previous text.
            laholder.weather_day.setText(newsAdapter.getDate(Long.parseLong(weather.getTime())));
        }catch (Exception w){
        }
        try {
            laholder.weather_summary.setText(weather.getSummary());
        }catch (Exception w){
        }

    }
}

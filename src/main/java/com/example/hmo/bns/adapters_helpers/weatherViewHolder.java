/*
 * Fills the full weather card for a News item's local weather: icons, current and felt
 * temperature, city and state, summaries, sunrise and sunset, an optional alert panel and a
 * horizontal strip of daily forecasts. The daily strip wraps each daily Weather in a new City and
 * a News of view type 14 and feeds that list to a fresh NewsAdapter, so the class that renders the
 * outer feed also renders the forecast items. Some steps are guarded by try blocks and some are
 * not, so a failure in an unguarded step stops every step after it.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class weatherViewHolder extends RecyclerView.ViewHolder {
    public ImageView weather_icon ;
    public TextView weather_temperature,weather_city;
    public TextView weather_summary;
    public TextView weather_longsummary;
    public TextView sunrise;
    public TextView sunset;
    public TextView weather_temperature_like,date_today,alertevent,alertdescription,startdate,enddate;
    public View cvalert  ;
    public RecyclerView dailyListRecyclerView;
    public ImageView image_weather;

        public weatherViewHolder(@NonNull View itemView) {
            super(itemView);


            this.weather_icon = itemView.findViewById(R.id.weather_icon) ;

            this.weather_temperature = itemView.findViewById(R.id.weather_temperature);
            this.weather_city = itemView.findViewById(R.id.weather_city);
            this.weather_summary = itemView.findViewById(R.id.weather_summary);
            this.weather_longsummary = itemView.findViewById(R.id.weather_longsummary);
            this.weather_temperature_like = itemView.findViewById(R.id.weather_temperature_like);
            this.alertevent  = itemView.findViewById(R.id.alertevent);
            this.alertdescription  = itemView.findViewById(R.id.alertdescription);
            this.cvalert = itemView.findViewById(R.id.cvalert);
            this.startdate  = itemView.findViewById(R.id.startdate);
            this.enddate  = itemView.findViewById(R.id.enddate);
            this.date_today  = itemView.findViewById(R.id.date_today );
            this.dailyListRecyclerView  = itemView.findViewById(R.id. dailyListRecyclerView );
            this.image_weather   = itemView.findViewById(R.id.image_weather  );
            this.sunset  = itemView.findViewById(R.id.sunset   );
            this.sunrise  = itemView.findViewById(R.id.sunrise   );

        }



        public  static void bind(NewsAdapter newsAdapter, RecyclerView.ViewHolder holder, News news, int position, int itemCount){

            weatherViewHolder laholder = (weatherViewHolder) holder;
           Weather weather = news.getLocal().getWeather();
            // Unlike the big image below, this load has no try block, so an error here ends bind
            // before any text is set.
            Glide.with(newsAdapter. context).load(weather.getIcon()).into(laholder.weather_icon);
            try{
                Glide.with(newsAdapter. context).load(weather.getBigIcon()).into(laholder.image_weather);
            }catch (Exception e){};
            try {
                laholder.date_today.setText(Tools.getCurrentTimeDate(newsAdapter. context));
            }catch (Exception w){
            }

            try {
                // "%s" with an int prints the rounded number, so "21.6" becomes 22 and shows as
                // 22°. When parsing fails, the catch shows the raw string with a degree sign, so a
                // value such as "n/a" appears as n/a°.
                laholder.weather_temperature.setText(String.format("%s°", (int) Math.round(Float.parseFloat(weather.getTemperature()))));
            }catch (Exception w){
                laholder.weather_temperature.setText(String.format("%s°", weather.getTemperature()));
            }
            try {
                laholder.weather_temperature_like.setText(Math.round(Float.parseFloat(weather.getTemperatureLike())) + "°");
            }catch (Exception w){
                laholder.weather_temperature_like.setText(weather.getTemperatureLike() + "°");
            }

            // City name and state are not guarded; a null city throws out of bind and skips the
            // summaries, alert and daily strip.
            laholder.weather_city.setText(String.format("%s - %s", weather.getCity().getName(), weather.getCity().getState()));

            laholder.weather_summary.setText(weather.getSummary());
            laholder.weather_longsummary.setText(weather.getLongSummary());

            try{
                laholder.sunrise .setText(weather.getSunrise());
            }catch (Exception w){
            }


            try{
                laholder.sunset .setText(weather.getSunset());
            }catch (Exception w){
            }

            // The alert panel is hidden when the event text is the literal string "null" or empty.
            // A null event itself would throw here, because equals is called on it.
            if(weather.getWeatheralert().getEvent().equals("null") || weather.getWeatheralert().getEvent().isEmpty()){
                laholder.cvalert.setVisibility(View.GONE);

            }else{
                laholder.cvalert.setVisibility(View.VISIBLE);
                try {
                    laholder.alertevent.setText(weather.getWeatheralert().getEvent());
                    laholder.alertdescription.setText(weather.getWeatheralert().getDescription());
                    // Start and end values must parse as longs before Tools.getDateByTime formats
                    // them. Because all four alert views share one try, a failed start date also
                    // leaves the end date with its old text.
                    laholder.startdate.setText(newsAdapter.context.getResources().getString(R.string.from)+" "+Tools.getDateByTime(newsAdapter. context, Long.parseLong (weather.getWeatheralert().getStartDate())));
                    laholder.enddate.setText(newsAdapter.context.getResources().getString(R.string.to)+" "+Tools.getDateByTime(newsAdapter. context, Long.parseLong (weather.getWeatheralert().getEndDate())));
                }catch (Exception w){

                }
            }

            try{


                ArrayList<News> rewardedArrayList = new ArrayList<>();


                // one daily-forecast row (view type 14) per day
                for (int i = 0; i < weather.getDaily().size(); i++) {
                    // Each daily entry is cast to Weather and wrapped the same way the binders
                    // here read weather, through news.getLocal().getWeather().
                    City city = new City() ;
                    city.setWeather((Weather) weather.getDaily().get(i));
                    News ne = new News() ;
                    ne.setViewType(14);
                    ne.setLocal(city);
                    rewardedArrayList.add(ne);
                }


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(newsAdapter. context, RecyclerView.HORIZONTAL, false);
                laholder. dailyListRecyclerView.setLayoutManager(linearLayoutManager);

                // The wrapped days get a new adapter and layout manager on every bind. If anything
                // in the loop throws, the catch skips this and a recycled holder keeps its
                // previous strip.
                NewsAdapter newsAdapter1 = new NewsAdapter(newsAdapter. context, rewardedArrayList, false, 0, 0, null, null);

                laholder .dailyListRecyclerView.setAdapter(newsAdapter1);
    } catch (Exception e)
    {
    }


        }

}

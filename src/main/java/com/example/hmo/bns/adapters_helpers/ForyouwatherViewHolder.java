/*
 * Binds the weather card in a news feed. It shows or hides the block based on setting 888 and
 * picks a city name from the primary city or the first followed local city. It then fills the
 * city, date, alert, icon and temperature from the weather attached to the news item's local data.
 * Each step runs in its own try block, so a missing city or weather only skips that step. Click
 * targets depend on whether the weather has a city name: with one, they open a bottom popup or
 * CityActivity, and without one they open Favorite_locale.
 */
package com.example.hmo.bns.adapters_helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.CityActivity;
import com.example.hmo.bns.Favorite_locale;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.pops.popOptionMoreWeather;
import com.example.hmo.bns.pops.popbottomweather;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class ForyouwatherViewHolder  extends RecyclerView.ViewHolder {
    public ImageView weather_icon;
    public TextView city;
    public TextView date;
    public TextView weather_degree;
    public View cview;
    public ImageButton ic_more;
    public ImageView pinlocation;
    public ImageView warningicon;
    public ProgressBar loading_degree;
    public ImageView degree_warning;
    public View weather_block;
    /**
     * The date's original colors, captured at construction so a recycled holder can undo the red
     * alert styling.
     */
    private final ColorStateList dateColors;

    public ForyouwatherViewHolder(@NonNull View itemView) {
        super(itemView);
        weather_icon = (ImageView) itemView.findViewById(R.id.weather_icon);
        city = (TextView) itemView.findViewById(R.id.city);
        date = (TextView) itemView.findViewById(R.id.date);
        dateColors = date.getTextColors();
        weather_degree = (TextView) itemView.findViewById(R.id.weather_degree);
        cview = itemView.findViewById(R.id.cview);
        ic_more = (ImageButton) itemView.findViewById(R.id.ic_more);
        pinlocation = (ImageView) itemView.findViewById(R.id.pinlocation);
        warningicon = (ImageView) itemView.findViewById(R.id.warningicon);
        loading_degree = (ProgressBar) itemView.findViewById(R.id.loading_degree);
        degree_warning = (ImageView) itemView.findViewById(R.id.degree_warning);
        weather_block = itemView.findViewById(R.id.weather_block);

    }

    public static void bind(final NewsAdapter adapter, RecyclerView.ViewHolder holder, final News news, final int position, final int ind, final ArrayList dataset) {
        final ForyouwatherViewHolder vh = (ForyouwatherViewHolder) holder;
        try {
            if(Setting.checkSetting(888, adapter.context,false)){
                vh.weather_block.setVisibility(View.VISIBLE);
            }else {
                vh.weather_block.setVisibility(View.GONE);
            }
        }catch (Exception ignored){}
        // 0 means there is no primary city, and the first followed local city is used instead.
        int cityId= 0;
        // Stays empty when no city is found; the empty check below then shows the "choose your
        // city" prompt in a smaller 14sp text.
        String cityShortname="";

        try {
            cityId = Tools.getPrimaryCity(adapter.context);
        } catch (Exception ignored) {
        }
        try {

            City city = (cityId > 0) ?City.getPrimaryCity(cityId, adapter.context) : (City) City.getfollowedLocalCities(adapter.context, 1).get(0);
            cityShortname=city.getShortname() ;
        }catch (Exception ignored){}

        Weather weather=null

                ;
        try {
            weather= news.getLocal().getWeather();
        }catch (Exception ignored){}
        try {
            if (cityShortname.isEmpty()) {
                try {
                    vh.city.setText(adapter.context.getResources().getString(R.string.choose_your_city));
                    vh.city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                vh.city.setText(cityShortname);
                vh.city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            }
        } catch (Exception ignored) {

        }

        try {
            vh.date.setText(Tools.getCurrentTimeDate(adapter.context));
        }catch (Exception ignored){}

        //alert
        try{
            // Styling is reset first because the holder may have shown an alert before. If weather
            // is null, the call on it throws and the normal style remains.
            vh.date.setTextColor(vh.dateColors);
            vh.date.setTypeface(null, Typeface.NORMAL);
            vh.warningicon.setVisibility(View.GONE);
            if (weather.isHasAlert()){
                vh.date.setTextColor(Color.RED);
                vh.date.setTypeface(null, Typeface.BOLD);
                vh.warningicon.setVisibility(View.VISIBLE);
                // The alert text joins the event name, a localized "in alert" string and a
                // relative time from the start date, which is parsed as a long.
                vh.date.setText(weather.getWeatheralert().getEvent() + " "+adapter.context.getResources().getString(R.string.in_alert)+" "+ TimeUtils.inTime(Long.parseLong(weather.getWeatheralert().getStartDate()),adapter.context,true));

            }

        }catch (Exception ignored){}

        try {
            if(weather!=null) {
                // A literal "null" string counts as no icon.
                if (!weather.getIcon().equals("null"))
                    Glide.with(adapter.context).load(weather.getIcon()).into(vh.weather_icon);
            }
        }catch (Exception ignored){}

        try {
            // When the weather carries a city, its name replaces the shortname set above.
            vh.city.setText(weather.getCity().getName());
            vh.city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);

        } catch (Exception ignored) {
        }
        String temp = "";
        try {
            temp = weather.getTemperature();
        } catch (Exception ignored) {
        }

        try {
            // Three states: with no city, the default weather drawable is shown with no spinner. A
            // "null" temperature shows the warning icon. Otherwise the value is rounded, e.g.
            // "21.6" becomes "22°".
            if(!cityShortname.isEmpty() ) {
                if (weather.getTemperature().equals("null")){
                    vh.loading_degree.setVisibility(View.GONE);
                    vh.degree_warning.setVisibility(View.VISIBLE);
                }else {
                    vh.loading_degree.setVisibility(View.GONE);
                    vh.degree_warning.setVisibility(View.GONE);
                    //temperature
                    vh.weather_degree.setText(String.format("%s°", Math.round(Float.parseFloat(weather.getTemperature()))));
                    vh.weather_icon.setVisibility(View.VISIBLE);
                }

            }
            else {
                vh.weather_icon.setVisibility(View.VISIBLE);
                vh.loading_degree.setVisibility(View.GONE);
                vh.degree_warning.setVisibility(View.GONE);
                vh.weather_icon.setBackgroundResource(R.drawable.ic_weather);



            }

        }catch (Exception ignored){}

        try {
            // If weather was null, the block above threw before hiding the spinner, and temp
            // stayed empty, so the spinner is hidden here.
            if (temp.isEmpty()){
                vh.loading_degree.setVisibility(View.GONE);
            }

        }catch (Exception ignored){}

        View.OnClickListener dev = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaybottompop(news,adapter);
            }
        };

        // A final copy is needed because the anonymous listener captures it.
        final Weather finalWeather = weather;
        View.OnClickListener change = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(adapter.context, CityActivity.class);
                    // Attaches the weather to its city before the city is passed to CityActivity.
                    finalWeather.getCity().setWeather(finalWeather);
                    intent.putExtra("city", finalWeather.getCity());

                    adapter.context.startActivity(intent);

                }catch (Exception ignored){}


            }
        };
        View.OnClickListener gotof = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(adapter.context, Favorite_locale.class);
                adapter.context.startActivity(intent);
            }
        };
        // A long press opens the bottom popup whether or not a city is known.
        vh.cview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                displaybottompop(news, adapter);
                return true;
            }
        });

        View.OnClickListener OnclickOptionMore = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    popOptionMoreWeather newFragment = new popOptionMoreWeather();
                    newFragment.adaper = adapter;
                    newFragment.news = news;
                    newFragment.mDataset=dataset;
                    // adapter.context must be an Activity; the popup is skipped while the activity
                    // is finishing, and a failed cast is caught.
                    if(!((Activity)adapter.context).isFinishing()){
                        newFragment.show(((Activity) adapter.context).getFragmentManager(), "");
                    }
                } catch (Exception ignored) {
                }
            }
        };

        String cityName="";
        try {
            cityName=weather.getCity().getName();
        }catch (Exception ignored){}

        try {
         // cityName decides the click targets. With a city, temperature and icon open the popup,
         // and city and date open the city screen. Without one, city, date and icon open
         // Favorite_locale.
         if(!cityName.isEmpty()){
             vh.weather_degree.setOnClickListener(dev);
             vh.weather_icon.setOnClickListener(dev);
             vh.city.setOnClickListener(change);
             vh.date.setOnClickListener(change);
         }else {
             vh.city.setOnClickListener(gotof);
             vh.date.setOnClickListener(gotof);
             vh.weather_icon.setOnClickListener(gotof);
         }

        }catch (Exception ignored){}

        vh.ic_more.setOnClickListener(OnclickOptionMore);

    }

    /**
     * Shows the bottom weather popup with only the news item. adapter.context must be an Activity,
     * since it supplies the framework fragment manager.
     */
    static void displaybottompop(News news, NewsAdapter adapter) {
        popbottomweather newFragment = new popbottomweather();
        newFragment.news = news;
        newFragment.show(((Activity) adapter.context).getFragmentManager(), "");
    }
}

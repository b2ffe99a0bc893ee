/*
 * Holds one weather report for a city as plain strings, plus an optional alert and a list of
 * further Weather objects for per-day entries. Values are stored exactly as set, with no parsing
 * or checking. Callers fill an instance through the setters and addDaily, then read it back
 * through the getters.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Weather implements Serializable
{


    /**
     * Fixed version id, so that serialized instances stay readable as long as the field layout
     * still matches; serializing succeeds only if city and weatheralert are null or serializable.
     */
    public static final long serialVersionUID = 294455637L;

    private City city;
    /**
     * Temperatures are kept as text as given, so any unit or formatting is already part of the
     * string.
     */
    private String temperature;
    private String temperatureMin;
    private String temperatureMax;
    private String temperatureLike;
    private String icon;
    private String bigIcon;
    private String summary;
    private String longSummary;
    private String time;
    private String sunset;
    private String sunrise;
    /**
     * Raw list meant for per-day Weather entries; it starts empty, so getDaily never returns null
     * unless setDaily(null) was called.
     */
    private ArrayList daily = new ArrayList();
    /**
     * Independent of weatheralert: nothing here sets this flag when an alert is stored, so callers
     * must keep the two consistent.
     */
    private boolean hasAlert = false;
    private WeatherAlert weatheralert;

    public Weather()
    {
    }

    /**
     * Appends to whichever list is current, including one handed in through setDaily; after
     * setDaily(null) this throws NullPointerException.
     */
    public void addDaily(Weather weather)
    {
        this.daily.add(weather);
    }

    public String getBigIcon()
    {
        return this.bigIcon;
    }

    public City getCity()
    {
        return this.city;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this object.
     */
    public ArrayList getDaily()
    {
        return this.daily;
    }

    public String getIcon()
    {
        return icon;
    }


    public String getLongSummary()
    {
        return this.longSummary;
    }

    public String getSummary()
    {
        return this.summary;
    }

    public String getSunrise()
    {
        return this.sunrise;
    }

    public String getSunset()
    {
        return this.sunset;
    }

    public String getTemperature()
    {
        return this.temperature;
    }

    public String getTemperatureLike()
    {
        return this.temperatureLike;
    }

    public String getTemperatureMax()
    {
        return this.temperatureMax;
    }

    public String getTemperatureMin()
    {
        return this.temperatureMin;
    }

    public String getTime()
    {
        return this.time;
    }

    public WeatherAlert getWeatheralert()
    {
        return this.weatheralert;
    }

    public boolean isHasAlert()
    {
        return this.hasAlert;
    }

    public void setBigIcon(final String bigIcon)
    {
        this.bigIcon = bigIcon;
    }

    public void setCity(City city)
    {
        this.city = city;
    }

    /**
     * Replaces the list reference itself; later addDaily calls then modify the caller's list.
     */
    public void setDaily(final ArrayList daily)
    {
        this.daily = daily;
    }

    public void setHasAlert(final boolean hasAlert)
    {
        this.hasAlert = hasAlert;
    }

    public void setIcon(final String icon)
    {
        this.icon = icon;
    }

    public void setLongSummary(final String longSummary)
    {
        this.longSummary = longSummary;
    }

    public void setSummary(final String summary)
    {
        this.summary = summary;
    }

    public void setSunrise(final String sunrise)
    {
        this.sunrise = sunrise;
    }

    public void setSunset(final String sunset)
    {
        this.sunset = sunset;
    }

    public void setTemperature(final String temperature)
    {
        this.temperature = temperature;
    }

    public void setTemperatureLike(final String temperatureLike)
    {
        this.temperatureLike = temperatureLike;
    }

    public void setTemperatureMax(final String temperatureMax)
    {
        this.temperatureMax = temperatureMax;
    }

    public void setTemperatureMin(final String temperatureMin)
    {
        this.temperatureMin = temperatureMin;
    }

    public void setTime(final String time)
    {
        this.time = time;
    }

    public void setWeatheralert(final WeatherAlert weatheralert)
    {
        this.weatheralert = weatheralert;
    }
}

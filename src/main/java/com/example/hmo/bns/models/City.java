/*
 * Holds a city that the user can follow, and keeps the local database (DBS) and the remote follow
 * state (DAOG2) in step through static helpers. Following a city inserts it locally, then follows
 * it remotely, then reads the followed list back to decide whether it becomes the primary city.
 * Unfollowing does only the first two steps. Lookups go through DBS and fall back to an empty list
 * or null when they fail. Instances are plain serializable state with accessors.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;

public class City implements Serializable {
    int id;
    String name;
    int country;

    /**
     * Joins the ids of the given cities with commas and no spaces, for example ids 12 and 40 give
     * "12,40". An empty list gives "". Every element must be a City, because the raw list is cast
     * in the loop.
     */
    public static String LocalCitiesListToString(ArrayList localCities) {
        String localCitiesString="";
        String virg="";

        for (City newspaper : (ArrayList<City>) localCities) {
            // The first id is appended with no separator. After that the string is never empty
            // again, because an int id always adds at least one digit.
            if (localCitiesString.isEmpty()) {
                localCitiesString = localCitiesString+newspaper.getId();
            }
            else
            {
                virg=",";
                localCitiesString =Helpers.startBuilder(localCitiesString).append(virg).append(newspaper.getId()).toString();
            }
        }

        return localCitiesString;
    }

    /**
     * The local insert and the remote follow each sit in their own try block. A failure in either
     * one is swallowed and does not stop the other, so the two stores can end up disagreeing.
     */
    public static void addlocalcity(Context context, City city) {

        try {
            DBS.getInstance(context).insertLocalCity(city, context);
        }
        catch (Exception e)
        {

        }

        try {
            DAOG2.followCity(city,context);

        }
        catch (Exception e)
        {

        }
        ArrayList<City> cityarr = new ArrayList<>();
        // The followed list is read back after both writes, so its size includes the city just
        // added if the local insert succeeded.
        cityarr = getfollowedLocalCities(context,0);

        // Exactly one followed city means this is the first one, so it becomes the primary city.
        // Later follows leave the primary city unchanged.
        if(cityarr.size()==1)
        {
            Tools.setPrimaryCity(context,city);
        }


    }

    /**
     * Mirrors addlocalcity, but the primary city is not reassigned here, even when the city being
     * removed was the primary one.
     */
    public static void deletelocalcity(Context context, City city) {
        try {
            DBS.getInstance(context).deletefollowingLocalCity(context, city);
        }
        catch (Exception e)
        {

        }

        try {
            DAOG2.unfollowCity(city,context);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The DBS instance is fetched before the static query runs. Any exception gives a new empty
     * list, so callers never get null from this method.
     */
    public static ArrayList getfollowedLocalCities(Context context,int type) {
        try {
            DBS.getInstance(context);
            return DBS.getAllFollowedLocal(type,context);
        }
        catch (Exception e)
        {
            return new ArrayList<>();
        }


    }

    /**
     * Unlike its sibling methods, this has no try block, so an exception from DBS reaches the
     * caller.
     */
    public static boolean isLocalCityFollowed(Context context,  int city) {
         DBS.getInstance(context);
        return DBS.isLocalCityFollowed(city);

    }

    /**
     * Returns null when the lookup throws, so callers must check for null before using the result.
     */
    public static City getPrimaryCity(int type,Context context) {
        try {
            DBS.getInstance(context);
            return DBS.getPrimaryLocal(type,context);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * A zero in either id means no restriction, so the result is true. Otherwise only the follow
     * state of localcity decides, and city is checked only against zero. For example, (0, 17)
     * gives true, while (5, 17) gives true only if city 5 is followed.
     */
    public static boolean canGetThisCity(Context context,int localcity, int city) {

        if(localcity==0 || city==0)
            return true;
        else if (isLocalCityFollowed(context,localcity))
            return true;
        else
            return false;

    }


    boolean primary=false;

    String shortname;
    String state;

    int followers;
    /**
     * Defaults to 0 and is kept only in memory through its accessors.
     */
    private int viewType=0;
    String region;
    String countryLongName;
    String countryShortName;

    Weather weather;

    public String getState() {
        return state;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public static final long serialVersionUID = 4543637L;

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public String getCountryLongName() {
        return countryLongName;
    }

    public void setCountryLongName(String countryLongName) {
        this.countryLongName = countryLongName;
    }

    public String getCountryShortName() {
        return countryShortName;
    }

    public void setCountryShortName(String countryShortName) {
        this.countryShortName = countryShortName;
    }


    /**
     * String conversion shows the city name, and gives null if no name was set.
     */
    @Override
    public String toString() {
        return getName();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }


}

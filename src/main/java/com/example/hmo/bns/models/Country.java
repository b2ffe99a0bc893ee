package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.tools.Tools;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Builds Country objects from the regions that PhoneNumberUtil supports. Each one gets a region
 * code, a name shown in the app's language (from Tools.getLangue), the dialling code, and a flag
 * image address made from the region code. getCountriesWithDial returns every region, or only
 * those whose localised name contains the search text. getcountry fills a single Country for one
 * region code.
 */
public class Country implements Serializable {

    private String shortName;
    private String name;
    private int dialCode;
    private String flagUrl;

    /**
     * The result follows the iteration order of the region set and is not sorted.
     */
    public static  ArrayList getCountriesWithDial(Context context,String search)
    {

        ArrayList countries = new ArrayList();
        // helper class
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        // all supported country iso regions
        Set<String> regions = util.getSupportedRegions();
        Country country;
        Locale locale;
        for (String region : regions) {
            // new java.util.Locale(language,countryShortName)
            locale = new Locale(Tools.getLangue(context), region);
            // The region "EH" is always left out of this list. getcountry can still return it.
            if (region.equals("EH"))
                continue;

            if (search.isEmpty())
            {
                country=new Country();
                country.setName(locale.getDisplayCountry());
                country.setShortName(region);
                country.setDialCode(util.getCountryCodeForRegion(region));
                country.setFlagUrl("https://raw.githubusercontent.com/yammadev/flag-icons/master/png/" + country.getShortName() + ".png");
                countries.add(country);
            }
            else if (locale.getDisplayCountry().contains(search)) {
                country=new Country();
                country.setName(locale.getDisplayCountry());
                country.setShortName(region);
                country.setDialCode(util.getCountryCodeForRegion(region));
                country.setFlagUrl("https://raw.githubusercontent.com/yammadev/flag-icons/master/png/" + country.getShortName() + ".png");
                countries.add(country);
            }
        }
        return  countries;
    }

    /**
     * Scans every supported region for an exact code match, for example "FR" gives dial code 33.
     * If nothing matches, the result is an empty Country with null strings and dial code 0, never
     * null.
     */
    public static Country getcountry(Context context,String pcountry)
    {

        Country country = new Country();
        // helper class
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        // all supported country iso regions
        Set<String> regions = util.getSupportedRegions();
        Locale locale;
        for (String region : regions) {
            // new java.util.Locale(language,countryShortName)
            locale = new Locale(Tools.getLangue(context), region);
            if(region.equals(pcountry))
            {

                country.setName(locale.getDisplayCountry());
                country.setShortName(region);
                country.setDialCode(util.getCountryCodeForRegion(region));
                country.setFlagUrl("https://raw.githubusercontent.com/yammadev/flag-icons/master/png/" + country.getShortName() + ".png");

            }
        }
        return  country;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDialCode() {
        return dialCode;
    }

    public void setDialCode(int dialCode) {
        this.dialCode = dialCode;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public static final long serialVersionUID = 4543635L;



}

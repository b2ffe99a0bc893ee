/*
 * Describes one selectable country entry and keeps one shared static list of such entries. Each
 * entry holds a numeric id, an edition number, a display title, a flag image address, a two-letter
 * code and a flag for having many languages. getCountries(context, width) builds a fixed catalogue
 * of twenty-nine entries and swaps it into the shared list. It then sorts that list by title,
 * ignoring case, and moves the entry whose code matches Tools.getmycountrycode(context) to the
 * front. getCountries() and setCountries read and replace that same static list, so any holder of
 * the returned reference sees later rebuilds.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountryModel implements Serializable {
    /**
     * Fixed stream identifier, so serialized instances stay readable as long as the value is
     * unchanged; the static countries list is never part of that serialized form.
     */
    public static final long serialVersionUID = 4543636L;
    private int id=0;
    private int edition=0;
    /**
     * Never set by the catalogue builder, so every built entry reports 0 here.
     */
    private int icon=0;
    private String title="";
    private String imagecountry="";
    /**
     * Also left at its default by the catalogue builder, so every built entry has view type 0.
     */
    private int viewType=0;
    /**
     * Unlike title and imagecountry, code starts as null rather than empty; every entry built by
     * getCountries(context, width) sets it.
     */
    private String code;
    /**
     * In the built catalogue only the Canada and Ukraine entries set this to true.
     */
    private boolean hasmanylangues=false;
    /**
     * One list shared by every caller, filled in place by getCountries(context, width) and
     * swappable through setCountries.
     */
    private static ArrayList countries= new ArrayList();

    /**
     * Returns the shared list as it stands: empty until getCountries(context, width) has run or
     * setCountries has supplied a list.
     */
    public  static ArrayList getCountries(){
        return countries;
    }
    /**
     * Builds the catalogue, copies it into the shared list, sorts it by title and moves the local
     * country first; the result depends on Tools.getmycountrycode(context) only for that last
     * step.
     */
    public static ArrayList getCountries(Context context, int width){
        // Entries go into a local list first, so the shared list is cleared only once the whole
        // catalogue exists.
        ArrayList<CountryModel>data=new ArrayList();
        CountryModel item=new CountryModel();
        item.setId(10);
        // Edition numbers repeat across countries while ids differ: United Kingdom, United States
        // and Australia all use edition 1 with ids 4, 5 and 64.
        item.setEdition(4);
        item.setTitle("Deutschland");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/germany/flag-square-250.png");
        item.setCode("DE");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(1);
        item.setEdition(3);
        item.setTitle("المغرب");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/morocco/flag-square-250.png");
        item.setCode("MA");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(2);
        item.setEdition(3);
        item.setTitle("مصر");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/egypt/flag-square-250.png");
        item.setCode("EG");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(3);
        item.setEdition(3);
        item.setTitle("السعودية");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/saudi-arabia/flag-square-250.png");
        item.setCode("SA");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(34);
        item.setEdition(3);
        item.setTitle("الامارات");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/united-arab-emirates/flag-square-250.png");
        item.setCode("AE");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(4);
        item.setEdition(1);
        item.setTitle("United Kingdom");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/united-kingdom/flag-square-250.png");
        item.setCode("GB");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(5);
        item.setEdition(1);
        item.setTitle("United States");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/united-states-of-america/flag-square-250.png");
        item.setCode("US");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(64);
        item.setEdition(1);
        item.setTitle("Australia");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/australia/flag-square-250.png");
        item.setCode("AU");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(43);
        item.setEdition(1);
        item.setTitle("Canada");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/canada/flag-square-500.png");
        item.setCode("CA");
        item.setHasmanylangues(true);
        data.add(item);

        item=new CountryModel();
        item.setId(26);
        item.setEdition(1);
        item.setTitle("Nigeria");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/nigeria/flag-square-250.png");
        item.setCode("NG");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(61);
        item.setEdition(1);
        item.setTitle("South Africa");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/south-africa/flag-square-250.png");
        item.setCode("ZA");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(71);
        item.setEdition(1);
        item.setTitle("Kenya");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/kenya/flag-square-250.png");
        item.setCode("KE");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(6);
        item.setEdition(2);
        item.setTitle("France");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/france/flag-square-250.png");
        item.setCode("FR");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(93);
        item.setEdition(2);
        item.setTitle("Belgique");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/belgium/flag-square-250.png");
        item.setCode("BE");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(30);
        item.setEdition(5);
        item.setTitle("España");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/spain/flag-square-250.png");
        item.setCode("ES");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(112);
        item.setEdition(6);
        item.setTitle("대한민국");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/south-korea/flag-square-250.png");
        item.setCode("KR");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(11);
        item.setEdition(7);
        item.setTitle("일본");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/japan/flag-square-250.png");
        item.setCode("JP");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(47);
        item.setEdition(8);
        item.setTitle("Italia");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/italy/flag-square-250.png");
        item.setCode("IT");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(25);
        item.setEdition(5);
        item.setTitle("Brazil");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/brazil/flag-square-250.png");
        item.setCode("BR");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(46);
        item.setEdition(9);
        item.setTitle("Polska");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/poland/flag-square-250.png");
        item.setCode("PL");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(18);
        item.setEdition(11);
        item.setTitle("हिंदी");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/india/flag-square-250.png");
        item.setCode("IN");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(58);
        item.setEdition(12);
        item.setTitle("Indonesia");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/indonesia/flag-400.png");
        item.setCode("ID");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(132);
        item.setEdition(13);
        item.setTitle("پاکستان");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/pakistan/flag-400.png");
        item.setCode("PK");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(67);
        item.setEdition(16);
        item.setTitle("Россия");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/russia/flag-square-250.png");
        item.setCode("RU");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(125);
        item.setEdition(19);
        item.setTitle("україне");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/ukraine/flag-square-250.png");
        item.setCode("UA");
        item.setHasmanylangues(true);
        data.add(item);

        item=new CountryModel();
        item.setId(53);
        item.setEdition(20);
        item.setTitle("România");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/romania/flag-square-250.png");
        item.setCode("RO");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(16);
        item.setEdition(22);
        item.setTitle("Nederlands");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/netherlands/flag-square-250.png");
        item.setCode("NL");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(24);
        item.setEdition(18);
        item.setTitle("Türkiye");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/turkey/flag-square-250.png");
        item.setCode("TR");
        item.setHasmanylangues(false);
        data.add(item);

        item=new CountryModel();
        item.setId(102);
        item.setEdition(15);
        item.setTitle("台湾");
        item.setImagecountry("https://cdn.countryflags.com/thumbs/taiwan/flag-square-250.png");
        item.setCode("TW");
        item.setHasmanylangues(false);
        data.add(item);



        // Clearing and refilling keeps the same list object, so a reference obtained earlier
        // through getCountries() sees the new contents rather than an old copy.
        countries.clear();
        countries.addAll(data);
        // compareToIgnoreCase compares titles character by character after case folding.
        // "Belgique" therefore sorts before "Brazil" ('e' < 'r'), and titles starting with Latin
        // letters come before Arabic, Cyrillic, Devanagari, Chinese and Korean ones, whose
        // character values are higher.
        Collections.sort(countries, new Comparator<CountryModel>() {
            @Override
            public int compare(CountryModel o1, CountryModel o2) {
                // A comparison that throws, such as with a null title on an entry supplied through
                // setCountries, counts as equal, so the sort still finishes.
                try {
                    return  o1.getTitle().compareToIgnoreCase(o2.getTitle());
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        // move the user's own country to the top of the list
        try {
            // Codes are lowercased on both sides, so "fr" from Tools matches "FR" and France
            // becomes the first entry. Any exception in this block is swallowed, and the sorted
            // list is still returned.
            CountryModel mycountry=null;
            for (int i=0;i<countries.size();i++){
                if(((CountryModel)countries.get(i)).getCode().toLowerCase().equals(Tools.getmycountrycode(context).toLowerCase())){
                    mycountry=(CountryModel)countries.get(i);
                    // The match is taken out so that reinserting it at index 0 does not leave it
                    // in the list twice.
                    countries.remove(countries.get(i));
                }
            }
            // With no match, or a blank title, nothing is reinserted and the list keeps plain
            // title order; otherwise the match sits first and the rest stay sorted.
            if(mycountry!=null && !mycountry.getTitle().isEmpty()) countries.add(0,mycountry);
        }catch (Exception e){
        }
        // Returns the shared list itself, the same object that getCountries() hands out.
        return countries;
    }

    /**
     * Replaces the shared reference rather than copying, so the next getCountries(context, width)
     * clears and refills the very list passed in here.
     */
    public static void setCountries(ArrayList countries) {
        CountryModel.countries = countries;
    }



    public String getCode() {
        return code;
    }

    public int getEdition() {
        return edition;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getImagecountry() {
        return imagecountry;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isHasmanylangues() {
        return hasmanylangues;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public void setHasmanylangues(boolean hasmanylangues) {
        this.hasmanylangues = hasmanylangues;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagecountry(String imagecountry) {
        this.imagecountry = imagecountry;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The country's name is its title.
     */
    public void setName(String name) {
        this.title = name;
    }

    /**
     * The country's photo is its image.
     */
    public void setPhotocountry(String photocountry) {
        this.imagecountry = photocountry;
    }
}

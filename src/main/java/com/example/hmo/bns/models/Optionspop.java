/*
 * Builds the fixed list of nine option cards shown to the user. Each card carries a title and
 * description read from string resources, a drawable icon and background, an id and a tab index.
 * The list lives in one static ArrayList shared by every caller: getSettings(Context) clears it
 * and refills it in a fixed order, getSettings() returns it as it stands, and setSettings replaces
 * it outright. The same list object is returned each time and cleared on the next rebuild, so a
 * caller that kept an earlier result sees it emptied and refilled by the next getSettings(Context)
 * call.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class Optionspop {

    /**
     * Eight cards keep id 0 and the last card gets id 1, so id is the field that sets that card
     * apart.
     */
    private int id = 0;
    private int icon = 0;
    private int background = 0;
    private String title = "";
    private String description = "";
    /**
     * Raw list shared across all instances and callers. It holds Optionspop objects once
     * getSettings(Context) has run, but setSettings can put any list here.
     */
    private static ArrayList settings = new ArrayList<>();
    /**
     * Tab position the card maps to. Neither constructor sets it, so it defaults to 0.
     */
    private int tabindex;

    public Optionspop(){}

    public Optionspop(int id, String title, int icon){
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public static ArrayList getSettings(){
        return settings;
    }

    public static void setSettings(ArrayList pref){
        settings = pref;
    }

    /**
     * Needs a Context only to resolve the title and description strings. Clearing first keeps
     * repeated calls from piling up duplicates, so the list always ends with exactly nine entries.
     */
    public static ArrayList getSettings(Context contxt){
        Optionspop value;
        settings.clear();

        value = new Optionspop();
        value.setId(0);
        value.setBackground(R.drawable.rect_img_reduis0);
        value.setTitle(contxt.getString(R.string.for_you));
        value.setDescription(contxt.getString(R.string.foryou_description));
        value.setIcon(R.drawable.ic_foryou_option);
        value.setTabindex(0);

        Optionspop value2 = new Optionspop();
        value2.setId(0);
        value2.setBackground(R.drawable.rect_img_reduis);
        value2.setTitle(contxt.getString(R.string.local_news_option));
        value2.setDescription(contxt.getString(R.string.local_news_description));
        value2.setIcon(R.drawable.ic_geolocal);
        value2.setTabindex(1);

        Optionspop value3 = new Optionspop();
        value3.setId(0);
        value3.setBackground(R.drawable.rect_img_reduis2);
        value3.setTitle(contxt.getString(R.string.trending_option));
        value3.setDescription(contxt.getString(R.string.trending_news_description));
        value3.setIcon(R.drawable.ic_trending_option);
        value3.setTabindex(2);

        Optionspop value4 = new Optionspop();
        value4.setId(0);
        value4.setBackground(R.drawable.rect_img_reduis3);
        value4.setTitle(contxt.getString(R.string.breaking_news_option));
        value4.setDescription(contxt.getString(R.string.breaking_news_description));
        value4.setIcon(R.drawable.ic_bn);
        value4.setTabindex(3);

        Optionspop value5 = new Optionspop();
        value5.setId(0);
        value5.setBackground(R.drawable.rect_img_reduis4);
        value5.setTitle(contxt.getString(R.string.fil_actu_option));
        value5.setDescription(contxt.getString(R.string.fil_actu_description));
        value5.setIcon(R.drawable.ic_fil_actu);
        value5.setTabindex(4);

        Optionspop value6 = new Optionspop();
        value6.setId(0);
        value6.setBackground(R.drawable.rect_img_reduis5);
        value6.setTitle(contxt.getString(R.string.video_options));
        value6.setDescription(contxt.getString(R.string.video_description));
        value6.setIcon(R.drawable.ic_video_news);
        // List order and tab index part ways here. The sixth and seventh cards take tab indexes 6
        // and 7, and the eighth card takes 5, so a card's position in the list is not its tab
        // index.
        value6.setTabindex(6);

        Optionspop value7 = new Optionspop();
        value7.setId(0);
        value7.setBackground(R.drawable.rect_img_reduis6);
        value7.setTitle(contxt.getString(R.string.donload_options));
        value7.setDescription(contxt.getString(R.string.download_description));
        value7.setIcon(R.drawable.ic_saved_news);
        value7.setTabindex(7);

        Optionspop value8 = new Optionspop();
        value8.setId(0);
        value8.setBackground(R.drawable.rect_img_reduis7);
        value8.setTitle(contxt.getString(R.string.subject_options));
        value8.setDescription(contxt.getString(R.string.subject_description));
        value8.setIcon(R.drawable.ic_subjects);
        value8.setTabindex(5);

        // The last card sets no tab index and keeps the default 0, the same value as the first
        // card; its id of 1 is what differs.
        Optionspop value9 = new Optionspop();
        value9.setId(1);
        value9.setBackground(R.drawable.rect_img_reduis8);
        value9.setTitle(contxt.getString(R.string.settings));
        value9.setDescription(contxt.getString(R.string.setting_description));
        value9.setIcon(R.drawable.ic_setting_option);

        // The add order fixes the order of the returned list, independent of each card's tab
        // index.
        settings.add(value);
        settings.add(value2);
        settings.add(value3);
        settings.add(value4);
        settings.add(value5);
        settings.add(value6);
        settings.add(value7);
        settings.add(value8);
        settings.add(value9);

        return settings;
    }

    public int getBackground() {
        return background;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTabindex() {
        return tabindex;
    }

    public void setTabindex(int tabindex) {
        this.tabindex = tabindex;
    }
}

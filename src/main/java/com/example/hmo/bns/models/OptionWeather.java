/*
 * Supplies the two-entry options menu for the weather block: show more weather info, then cancel.
 * Each entry has an id, an icon resource, a localized title and description, and a type matching
 * its id. getOptions clears a static list and refills it, so every call returns the same list
 * object with fresh entries.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionWeather {

    private static ArrayList optionsList = new ArrayList();
    private int id = 0;
    private int icon = 0;
    private String title = "";
    private String description = "";


    private int type = 0;





    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }





    public static ArrayList getOptions(Context ctx ) {


        // Without this clear, each call would append another pair to the shared static list,
        // making it two items longer per call.
        optionsList.clear(); //-- Just reset the array list in case there were some other data loaded
        /////////////////////---Show more weather info
        OptionWeather weatherinfo = new OptionWeather();
        // Ids start at 1 here, not 0, and cancel is id 2, so callers matching by id must use 1 and
        // 2.
        weatherinfo.setId(1);
        weatherinfo.setIcon(R.drawable.ic_eyenews);
        weatherinfo.setTitle(ctx.getString(R.string.showblockweather));
        weatherinfo.setDescription(ctx.getString(R.string.showblockweather_desc));
        weatherinfo.setType(1);

        optionsList.add(weatherinfo);

        /////////////////////----Cancel
        OptionWeather cancel = new OptionWeather();
        cancel.setId(2);
        cancel.setIcon(R.drawable.cancel_dialog);
        cancel.setTitle(ctx.getString(R.string.cancel_bann));
        cancel.setDescription(ctx.getString(R.string.cancel_bann_description));
        cancel.setType(2);
        optionsList.add(cancel);


        return optionsList;

    }

}

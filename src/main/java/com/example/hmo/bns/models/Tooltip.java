/*
 * Defines the built-in tooltip texts by numeric id and looks one up by id, while checkTooltip asks
 * DBS about an id. Every lookup rebuilds the full list from string resources, so a Context that
 * resolves them is needed each time.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DBS;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class Tooltip {
    private String description;
    private int id;

    /**
     * Returns what DBS reports for the id, or false when that call throws, so an error looks the
     * same as a false result.
     */
    public static boolean checkTooltip(int id, Context context) {
        try {
            return DBS.getInstance(context).checkTooltip(id);
        } catch (Exception ec) {
            return false;
        }
    }

    /**
     * Searches a freshly built list in order and returns the first tooltip with a matching id. Ids
     * outside 1 to 8, such as 9, give null.
     */
    public static Tooltip getTooltip(int id,Context context){
        for(Tooltip t:getTooltips(context)){
            if(t.getId()==id)return t;
        }
        return null;
    }


    /**
     * Shared static list that getTooltips clears and refills on each call. A reference from an
     * earlier call is rebuilt in place.
     */
    private static ArrayList<Tooltip> tooltips = new ArrayList<>();

    public static ArrayList<Tooltip> getTooltips(Context context) {
        tooltips.clear();
        Tooltip tooltip1 = new Tooltip();
        tooltip1.setId(1);
        tooltip1.setDescription(context.getString(R.string.youcanhidecomment));

        Tooltip tooltip2 = new Tooltip();
        tooltip2.setDescription(context.getString(R.string.clcikonphoto));
        tooltip2.setId(2);

        Tooltip tooltip3 = new Tooltip();
        tooltip3.setId(3);
        tooltip3.setDescription(context.getString(R.string.moreoptionsdescription));

        Tooltip tooltip4 = new Tooltip();
        tooltip4.setId(4);
        tooltip4.setDescription(context.getString(R.string.chatoption));

        // Ids 4 and 6 use the same chatoption text. Id 6 is added before id 5, so list positions
        // do not follow id order.
        Tooltip tooltip6 = new Tooltip();
        tooltip6.setId(6);
        tooltip6.setDescription(context.getString(R.string.chatoption));

        Tooltip tooltip5 = new Tooltip();
        tooltip5.setId(5);
        tooltip5.setDescription(context.getString(R.string.sourcesresponsable));

        Tooltip tooltip7 = new Tooltip();
        tooltip7.setId(7);
        tooltip7.setDescription(context.getString(R.string.alerttooltip));

        Tooltip tooltip8 = new Tooltip();
        tooltip8.setId(8);
        tooltip8.setDescription(context.getString(R.string.alertcommenttxt));


        tooltips.add(tooltip1);
        tooltips.add(tooltip2);
        tooltips.add(tooltip3);
        tooltips.add(tooltip4);
        tooltips.add(tooltip6);
        tooltips.add(tooltip5);
        tooltips.add(tooltip7);
        tooltips.add(tooltip8);
        return tooltips;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }
}

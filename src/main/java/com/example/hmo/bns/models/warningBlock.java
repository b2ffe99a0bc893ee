/*
 * Describes warning banners, a profile-completion notice with id 1 and a sign-in prompt with id 2,
 * each with a localized title, description and a color resolved from resources. getwarningblocks
 * rebuilds a shared static list on every call, getWarningBlock rebuilds it and searches it by id,
 * and checkTooltip asks the DBS database helper whether a tooltip id applies.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DBS;

import java.util.ArrayList;
import java.util.Iterator;

import ma.safe.bnflash.R;

public class warningBlock {

    private int id;
    private String title;
    private String description;
    private int icon = 0;
    private int color = 0;

    /**
     * Shared list reused across calls; a reference returned earlier changes when getwarningblocks
     * runs again.
     */
    private static ArrayList warningblocks = new ArrayList();

    /**
     * Optional target class for the banner; neither built entry sets it, so it stays null unless a
     * caller sets it.
     */
    private Class classGo = null;

    /**
     * Any exception from the database lookup is swallowed and treated as false.
     */
    public static  boolean checkTooltip(int  id , Context context){
        try {
            boolean tool =  DBS.getInstance(context).checkTooltip(id);
            return tool ;
        }catch (Exception ex)
        {
            return false ;
        }
    }


    /**
     * Rebuilds the whole list on each call, then takes the first entry with a matching id; any id
     * other than 1 or 2 yields null.
     */
    public static warningBlock getWarningBlock(int id , Context context) {
        ArrayList result = getwarningblocks(context);

        warningBlock re = null;
        for (Iterator n = result.iterator(); n.hasNext(); ) {
            warningBlock list = (warningBlock) n.next();
            if (list.getId() == id) {
                re = list;
                break;
            }
        }

        return re;
    }

    /**
     * Icon is left at 0 for both entries, and colors are resolved from the current resources on
     * every call.
     */
    public static ArrayList getwarningblocks(Context context) {
        warningblocks.clear();
        warningBlock warn = new warningBlock();
        warn.setId(1);
        warn.setTitle(context.getResources().getString(R.string.missing_infos));
        warn.setDescription(context.getResources().getString(R.string.complete_profile));
        warn.setColor(context.getResources().getColor(R.color.colorPrimary));
        warningblocks.add(warn);

        warningBlock warn1 = new warningBlock();
        warn1.setId(2);
        warn1.setTitle(context.getResources().getString(R.string.signin));
        warn1.setDescription(context.getResources().getString(R.string.create_an_account_to_have_full_access));
        warn1.setColor(context.getResources().getColor(R.color.warning));
        warningblocks.add(warn1);


        return warningblocks;
    }

    public Class getClassGo() {
        return classGo;
    }

    public void setClassGo(Class classGo) {
        this.classGo = classGo;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

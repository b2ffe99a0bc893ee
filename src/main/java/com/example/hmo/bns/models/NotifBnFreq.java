/*
 * Builds the three notification-frequency choices and models one choice as an id, a localized
 * title and description, and drawable resource ids for its icon and background. getNotifBn clears
 * one static list shared by all callers and refills it with ids 1, 2 and 3 in that order. It
 * returns that same list object every time, so any earlier reference sees the refill.
 * setNotifbnfreqlist swaps in a different list object, and later calls to getNotifBn fill that
 * one.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class NotifBnFreq implements Serializable {
    public static final long serialVersionUID = 4513631L;

    /**
     * Holds raw NotifBnFreq objects, so callers must cast elements when reading them.
     */
    private static ArrayList notifbnfreqlist = new ArrayList();
    private int id=0 ;
    private int icon=0;
    private String title="";
    private String description="";
    private int background=0;


    public NotifBnFreq() {
    }

    /**
     * Leaves description and background at their defaults of an empty string and 0.
     */
    public NotifBnFreq(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public static ArrayList getNotifBn(Context ctx){


        // Clearing first stops repeated calls from stacking duplicates, so the result holds
        // exactly the three entries added below.
        notifbnfreqlist.clear();
        NotifBnFreq bnfreq  =new NotifBnFreq() ;
        bnfreq.setId(1);
        bnfreq.setTitle(ctx.getString(R.string.allbnnotif));
        bnfreq.setDescription(ctx.getString(R.string.allbnnotif_description));
        bnfreq.setIcon(R.drawable.notificon1);
        bnfreq.setBackground(R.drawable.allnotifbg);
        notifbnfreqlist.add(bnfreq);


        NotifBnFreq flash  =new NotifBnFreq() ;
        flash.setId(2);
        flash.setTitle(ctx.getString(R.string.urgentonly));
        flash.setDescription(ctx.getString(R.string.urgentonly_description));
        flash.setIcon(R.drawable.notificon2);
        flash.setBackground(R.drawable.notifurgentbg);
        notifbnfreqlist.add(flash);


        NotifBnFreq rarely =new NotifBnFreq() ;
        rarely.setId(3);
        rarely.setTitle(ctx.getString(R.string.notifrarly));
        rarely.setDescription(ctx.getString(R.string.notifrarly_description));
        rarely.setIcon(R.drawable.notificon3);
        rarely.setBackground(R.drawable.notifrarlybg);
        notifbnfreqlist.add(rarely);




        return notifbnfreqlist;
    }

    public static ArrayList getNotifbnfreqlist() {
        return notifbnfreqlist;
    }

    public static void setNotifbnfreqlist(ArrayList notifbnfreqlist) {
        NotifBnFreq.notifbnfreqlist = notifbnfreqlist;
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
}

/*
 * Supplies the entries of an ad's options dialog, each carrying a drawable resource id and a
 * localized title and description. getOptions clears one static list and refills it with a report
 * entry (id and type 1) followed by a cancel entry (id and type 0). The same list object is
 * returned on each call, so earlier holders see the refill.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionDialogAds {
    private static ArrayList optionslist = new ArrayList();
    private int id=0 , icon =0 , type=0;
    private String title ="", description="";


    public OptionDialogAds() {
    }


    public static ArrayList getOptions(Context ctx){

        // Clearing first keeps repeated calls at exactly the entries added below instead of
        // appending duplicates.
        optionslist.clear();



        OptionDialogAds report_ads = new OptionDialogAds() ;
        report_ads.setId(1);
        report_ads.setIcon(R.drawable.ic_report);
        report_ads.setTitle(ctx.getString(R.string.report));
        report_ads.setDescription(ctx.getString(R.string.report_desc));
        report_ads.setType(1);
        optionslist.add(report_ads);

        OptionDialogAds add_ads = new OptionDialogAds() ;
        add_ads.setId(2);
        add_ads.setIcon(R.drawable.ic_remove);
        add_ads.setTitle(ctx.getString(R.string.remove_ads));
        add_ads.setDescription(ctx.getString(R.string.removeads_des));
        add_ads.setType(2);


        OptionDialogAds cancel_bann = new OptionDialogAds() ;
        cancel_bann.setId(0);
        cancel_bann.setIcon(R.drawable.cancel_dialog);
        cancel_bann.setTitle(ctx.getString(R.string.cancel_bann));
        cancel_bann.setDescription(ctx.getString(R.string.cancel_bann_description));
        cancel_bann.setType(0);
        // Cancel uses id and type 0, which differs from the report entry's id of 1.
        optionslist.add(cancel_bann);

        return optionslist;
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

    public int getType() {
        return type;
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

    public void setType(int type) {
        this.type = type;
    }

}

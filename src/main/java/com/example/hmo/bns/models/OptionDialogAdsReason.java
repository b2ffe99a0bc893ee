/*
 * Supplies the reasons a user can pick when reporting an ad, plus a cancel entry. Each entry has
 * matching id and type, a drawable resource id, a localized title and a description.
 * getOptionsReason clears one static list, builds all eight entries, then appends them in display
 * order: reasons 1 to 6, then 9, then cancel with 0. Reason descriptions are empty strings, and
 * only cancel carries description text. The list returned is the shared static object.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionDialogAdsReason {
    /**
     * Shared across calls and returned directly, with elements stored as raw OptionDialogAdsReason
     * objects.
     */
    private static ArrayList optionslist = new ArrayList();
    private int id=0 , icon =0 , type=0;
    private String title ="", description="";


    public OptionDialogAdsReason() {
    }


    public static ArrayList getOptionsReason(Context ctx){

        // Any exception, such as a failed string lookup, is swallowed and the list is still
        // returned.
        try{

            optionslist.clear();
            // Cancel is built first but appended last, so it ends the list.
            OptionDialogAdsReason cancel_bann = new OptionDialogAdsReason() ;
            cancel_bann.setId(0);
            cancel_bann.setIcon(R.drawable.cancel_dialog);
            cancel_bann.setTitle(ctx.getString(R.string.cancel));
            cancel_bann.setDescription(ctx.getString(R.string.cancel_bann_description));
            cancel_bann.setType(0);


            OptionDialogAdsReason reas_ads_nudity = new OptionDialogAdsReason() ;
            reas_ads_nudity.setId(1);
            reas_ads_nudity.setIcon(R.drawable.ic_speaker);
            reas_ads_nudity.setTitle(ctx.getString(R.string.nudity_or_pornography));
            reas_ads_nudity.setDescription("");
            reas_ads_nudity.setType(1);

            OptionDialogAdsReason reas_ads_fraudulent = new OptionDialogAdsReason() ;
            reas_ads_fraudulent.setId(2);
            reas_ads_fraudulent.setIcon(R.drawable.ic_race);
            reas_ads_fraudulent.setTitle(ctx.getString(R.string.fraudulent_or_misleading_claims));
            reas_ads_fraudulent.setDescription("");
            reas_ads_fraudulent.setType(2);

            OptionDialogAdsReason reas_ads_prohibited = new OptionDialogAdsReason() ;
            reas_ads_prohibited.setId(3);
            reas_ads_prohibited.setIcon(R.drawable.ic_gender);
            reas_ads_prohibited.setTitle(ctx.getString(R.string.prohibited_content));
            reas_ads_prohibited.setDescription("");
            reas_ads_prohibited.setType(3);

            OptionDialogAdsReason reas_ads_violence = new OptionDialogAdsReason() ;
            reas_ads_violence.setId(4);
            reas_ads_violence.setIcon(R.drawable.ic_bomb);
            reas_ads_violence.setTitle(ctx.getString(R.string.violence_or_harm_to_others));
            reas_ads_violence.setDescription("");
            reas_ads_violence.setType(4);

            OptionDialogAdsReason reas_ads_offensive = new OptionDialogAdsReason() ;
            reas_ads_offensive.setId(5);
            reas_ads_offensive.setIcon(R.drawable.ic_bat);
            reas_ads_offensive.setTitle(ctx.getString(R.string.offensive_content));
            reas_ads_offensive.setDescription("");
            reas_ads_offensive.setType(5);


            OptionDialogAdsReason reas_ads_low_qual = new OptionDialogAdsReason() ;
            reas_ads_low_qual.setId(6);
            reas_ads_low_qual.setIcon(R.drawable.ic_spam);
            reas_ads_low_qual.setTitle(ctx.getString(R.string.low_quality_products));
            reas_ads_low_qual.setDescription("");
            reas_ads_low_qual.setType(6);


            OptionDialogAdsReason reas_ads_somthing_else = new OptionDialogAdsReason() ;
            // Id 9 directly follows 6, and no entry uses 7 or 8.
            reas_ads_somthing_else.setId(9);
            reas_ads_somthing_else.setIcon(R.drawable.ic_list);
            reas_ads_somthing_else.setTitle(ctx.getString(R.string.somthing_else));
            reas_ads_somthing_else.setDescription("");
            reas_ads_somthing_else.setType(9);



            // Appending only after every entry is built means a failure while building leaves the
            // list empty rather than partly filled.
            optionslist.add(reas_ads_nudity);
            optionslist.add(reas_ads_fraudulent);
            optionslist.add(reas_ads_prohibited);
            optionslist.add(reas_ads_violence);
            optionslist.add(reas_ads_offensive);
            optionslist.add(reas_ads_low_qual);
            optionslist.add(reas_ads_somthing_else);
            optionslist.add(cancel_bann);


        }catch (Exception e){

        }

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

/*
 * Builds a menu of seven choices plus a cancel entry, each an instance holding an id, a drawable
 * icon, a title from string resources, a description and a type code. The static getOptionsReason
 * clears and refills one class-wide list and returns that same list, so a later call rewrites what
 * an earlier caller holds. Several titles and icons repeat those of OptionDialogNewsReason under
 * different ids, so an id from one list does not name the same choice in the other; for example,
 * the biased_content title is id 3 here but id 4 there.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionDialogUserReason {
    /**
     * One list shared by all calls, returned as is without copying.
     */
    private static ArrayList optionslist = new ArrayList();
    private int id = 0;
    private int icon = 0;
    private String title = "";
    private String description = "";
    private int type = 0;

    /**
     * All getString calls run before any add, so an exception from any of them, such as one caused
     * by a null context, is swallowed by the empty catch and an empty list comes back.
     */
    public static ArrayList getOptionsReason(Context context) {
        try {
            optionslist.clear();
            OptionDialogUserReason cancelOption = new OptionDialogUserReason();
            cancelOption.setId(0);
            cancelOption.setIcon(R.drawable.cancel_dialog);
            cancelOption.setTitle(context.getString(R.string.cancel));
            cancelOption.setDescription(context.getString(R.string.cancel_bann_description));
            cancelOption.setType(0);

            OptionDialogUserReason sexuall = new OptionDialogUserReason();
            sexuall.setId(1);
            sexuall.setIcon(R.drawable.ic_speaker);
            sexuall.setTitle(context.getString(R.string.sexually));
            sexuall.setDescription("");
            sexuall.setType(1);

            OptionDialogUserReason racisme = new OptionDialogUserReason();
            racisme.setId(2);
            racisme.setIcon(R.drawable.ic_race);
            racisme.setTitle(context.getString(R.string.violence_oroffensive_content));
            racisme.setDescription("");
            racisme.setType(2);

            OptionDialogUserReason faux = new OptionDialogUserReason();
            faux.setId(3);
            faux.setIcon(R.drawable.ic_gender);
            faux.setTitle(context.getString(R.string.biased_content));
            faux.setDescription("");
            faux.setType(3);

            OptionDialogUserReason biased = new OptionDialogUserReason();
            biased.setId(4);
            biased.setIcon(R.drawable.ic_bomb);
            biased.setTitle(context.getString(R.string.clickbait));
            biased.setDescription("");
            biased.setType(4);

            OptionDialogUserReason clickbait = new OptionDialogUserReason();
            clickbait.setId(5);
            clickbait.setIcon(R.drawable.ic_bat);
            clickbait.setTitle(context.getString(R.string.advertising_spam));
            clickbait.setDescription("");
            clickbait.setType(5);


            // Ids jump from 6 to 9 in this menu, so no entry uses 7 or 8; id and type still stay
            // equal for each entry.
            OptionDialogUserReason doentLike = new OptionDialogUserReason();
            doentLike.setId(6);
            doentLike.setIcon(R.drawable.ic_spam);
            doentLike.setTitle(context.getString(R.string.dontlikeit));
            doentLike.setDescription("");
            doentLike.setType(6);

            OptionDialogUserReason smt = new OptionDialogUserReason();
            smt.setId(9);
            smt.setIcon(R.drawable.ic_list);
            smt.setTitle(context.getString(R.string.somthing_else));
            smt.setDescription("");
            smt.setType(9);


            // Position does not map to id by a fixed offset: positions 0 to 5 hold ids 1 to 6,
            // position 6 holds id 9 and position 7 holds the cancel entry with id 0. Handlers
            // should therefore switch on getId or getType rather than on the index.
            optionslist.add(sexuall);
            optionslist.add(racisme);
            optionslist.add(faux);
            optionslist.add(biased);
            optionslist.add(clickbait);
            optionslist.add(doentLike);
            optionslist.add(smt);
            optionslist.add(cancelOption);

        } catch (Exception e) {
        }
        return optionslist;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

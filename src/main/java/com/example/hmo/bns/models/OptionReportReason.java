/*
 * Builds a fixed report menu of nine reasons with empty descriptions plus a cancel entry; each
 * carries an id, a drawable icon, a title from string resources and a type equal to its id. The
 * static getOptionsReason clears one class-wide list, fills it and hands back that same list, so a
 * caller holding an earlier result sees it rebuilt by the next call. Display order follows the add
 * order, not the order the objects are created.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionReportReason {
    /**
     * Sole storage for the menu, shared by all callers and all calls, and never copied on return.
     */
    private static ArrayList optionsComments = new ArrayList();
    private int id = 0;
    private int icon = 0;
    private String title = "";
    private String description = "";
    private int type = 0;

    /**
     * Each getString runs before the first add, so any exception, including one caused by a null
     * context, lands in the empty catch and the caller gets the freshly cleared, empty list.
     */
    public static ArrayList getOptionsReason(Context context) {
        try {
            optionsComments.clear();
            // Cancel is the only entry with a non-empty description and the only one with id and
            // type 0; it is created first but added last.
            OptionReportReason cancelOption = new OptionReportReason();
            cancelOption.setId(0);
            cancelOption.setIcon(R.drawable.cancel_dialog);
            cancelOption.setTitle(context.getString(R.string.cancel));
            cancelOption.setDescription(context.getString(R.string.cancel_bann_description));
            cancelOption.setType(0);

            // The local variable names here do not match the title resources they are given; the
            // id and title set on each object are what identify it.
            OptionReportReason sexuall = new OptionReportReason();
            sexuall.setId(1);
            sexuall.setIcon(R.drawable.ic_speaker);
            sexuall.setTitle(context.getString(R.string.insult));
            sexuall.setDescription("");
            sexuall.setType(1);

            OptionReportReason racisme = new OptionReportReason();
            racisme.setId(2);
            racisme.setIcon(R.drawable.ic_race);
            racisme.setTitle(context.getString(R.string.racisme));
            racisme.setDescription("");
            racisme.setType(2);

            OptionReportReason faux = new OptionReportReason();
            faux.setId(3);
            faux.setIcon(R.drawable.ic_gender);
            faux.setTitle(context.getString(R.string.nudity));
            faux.setDescription("");
            faux.setType(3);

            OptionReportReason biased = new OptionReportReason();
            biased.setId(4);
            biased.setIcon(R.drawable.ic_bomb);
            biased.setTitle(context.getString(R.string.terrorisme));
            biased.setDescription("");
            biased.setType(4);

            OptionReportReason clickbait = new OptionReportReason();
            clickbait.setId(5);
            clickbait.setIcon(R.drawable.ic_bat);
            clickbait.setTitle(context.getString(R.string.violence));
            clickbait.setDescription("");
            clickbait.setType(5);

            OptionReportReason oldornews = new OptionReportReason();
            oldornews.setId(6);
            oldornews.setIcon(R.drawable.ic_spam);
            oldornews.setTitle(context.getString(R.string.spam));
            oldornews.setDescription("");
            oldornews.setType(6);

            OptionReportReason spam = new OptionReportReason();
            spam.setId(7);
            spam.setIcon(R.drawable.ic_gender2);
            spam.setTitle(context.getString(R.string.harassment));
            spam.setDescription("");
            spam.setType(7);

            OptionReportReason doentLike = new OptionReportReason();
            doentLike.setId(8);
            doentLike.setIcon(R.drawable.ic_discount);
            doentLike.setTitle(context.getString(R.string.unauthorized_sales));
            doentLike.setDescription("");
            doentLike.setType(8);

            OptionReportReason smt = new OptionReportReason();
            smt.setId(9);
            smt.setIcon(R.drawable.ic_list);
            smt.setTitle(context.getString(R.string.somthing_else));
            smt.setDescription("");
            smt.setType(9);


            // Positions 0 to 8 hold ids 1 to 9 and position 9 holds cancel, so for a clicked
            // position i below 9 the id is i + 1; for example, position 4 is id 5, titled from
            // R.string.violence.
            optionsComments.add(sexuall);
            optionsComments.add(racisme);
            optionsComments.add(faux);
            optionsComments.add(biased);
            optionsComments.add(clickbait);
            optionsComments.add(oldornews);
            optionsComments.add(spam);
            optionsComments.add(doentLike);
            optionsComments.add(smt);
            optionsComments.add(cancelOption);

        } catch (Exception e) {
        }
        return optionsComments;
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

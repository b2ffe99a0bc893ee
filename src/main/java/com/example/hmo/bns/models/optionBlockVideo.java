/*
 * Builds the fixed menu of two options for a video block, each with an id, icon resource,
 * localized title, description and type code. getOptions fills one shared static list and returns
 * it, and the getters expose each entry's values.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class optionBlockVideo {
    private int id = 0;
    private int icon = 0;
    private String title = "";
    private String description = "";
    private int type = 0;

    /**
     * Shared by every call: each getOptions call empties and refills this same list, so a list
     * returned earlier changes too.
     */
    private static ArrayList optionsList = new ArrayList();

    /**
     * Needs a Context only to resolve the localized strings; the result always has two entries,
     * ids 1 and 2, whose type equals their id.
     */
    public static ArrayList getOptions(Context context) {
        optionsList.clear();

        optionBlockVideo cancel_report = new optionBlockVideo();
        cancel_report.setId(1);
        cancel_report.setIcon(R.drawable.ic_hide );
        cancel_report.setTitle(context.getString(R.string.hide_block_video));
        cancel_report.setDescription(context.getString(R.string.hide_block_video_desc));
        cancel_report.setType(1);
        optionsList.add(cancel_report);

        optionBlockVideo cancel_bann = new optionBlockVideo();
        cancel_bann.setId(2);
        cancel_bann.setIcon(R.drawable.cancel_dialog);
        cancel_bann.setTitle(context.getString(R.string.cancel_bann));
        cancel_bann.setDescription(context.getString(R.string.cancel_bann_description));
        cancel_bann.setType(2);
        optionsList.add(cancel_bann);

        return optionsList;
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

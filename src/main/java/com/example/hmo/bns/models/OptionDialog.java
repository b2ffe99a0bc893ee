/*
 * Supplies the entries for a news item's options dialog, each with an id, a drawable resource id,
 * a localized title and description, and a type code. getOptionsBannSource clears one static list
 * and refills it in display order. A font-size entry (5) comes first only when mode is 1, followed
 * by save (4), report (6), disable notification (7), hide source (1), hide topic (2) and cancel
 * (3). In every entry the id and type hold the same number. The returned list is the shared static
 * object, so a later call empties and refills what an earlier caller still holds.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionDialog {
    /**
     * Shared by every call, with elements stored as raw OptionDialog objects.
     */
    private static ArrayList optionsBannSourceList = new ArrayList();
    private int id=0 , icon =0 , type=0;
    private String title ="", description="";


    public OptionDialog() {
    }


    public static ArrayList getOptionsBannSource(Context ctx, int mode){

        // Without this clear, each call would append another full set of entries to the shared
        // list.
        optionsBannSourceList.clear();

        // Mode 1 gives seven entries, and any other mode gives six.
        if(mode == 1){
            OptionDialog font_size = new OptionDialog() ;
            font_size.setId(5);
            font_size.setIcon(R.drawable.ic_font_size);
            font_size.setTitle(ctx.getString(R.string.font_size));
            font_size.setDescription(ctx.getString(R.string.font_size_description));
            font_size.setType(5);
            optionsBannSourceList.add(font_size);
        }

        OptionDialog saved_news = new OptionDialog() ;
        saved_news.setId(4);
        saved_news.setIcon(R.drawable.mark);
        saved_news.setTitle(ctx.getString(R.string.savenews));
        saved_news.setDescription(ctx.getString(R.string.savenews_description));
        saved_news.setType(4);
        optionsBannSourceList.add(saved_news);

        OptionDialog report_news = new OptionDialog() ;
        report_news.setId(6);
        report_news.setIcon(R.drawable.ic_report);
        report_news.setTitle(ctx.getString(R.string.report));
        report_news.setDescription(ctx.getString(R.string.report_news_desc));
        report_news.setType(6);
        optionsBannSourceList.add(report_news);

        OptionDialog disable_notif = new OptionDialog() ;
        disable_notif.setId(7);
        disable_notif.setIcon(R.drawable.notif_disabled);
        disable_notif.setTitle(ctx.getString(R.string.disable_notif));
        disable_notif.setDescription(ctx.getString(R.string.disable_notif_desc_news));
        disable_notif.setType(7);
        optionsBannSourceList.add(disable_notif);


        OptionDialog bann_source = new OptionDialog() ;
        bann_source.setId(1);
        bann_source.setIcon(R.drawable.hide_icon);
        bann_source.setTitle(ctx.getString(R.string.bann_source));
        bann_source.setDescription(ctx.getString(R.string.bann_source_description));
        bann_source.setType(1);
        optionsBannSourceList.add(bann_source);



        OptionDialog bann_topic = new OptionDialog() ;
        bann_topic.setId(2);
        bann_topic.setIcon(R.drawable.hide_topic);
        bann_topic.setTitle(ctx.getString(R.string.bann_Topic));
        bann_topic.setDescription(ctx.getString(R.string.bann_Topic_description));
        bann_topic.setType(2);
        optionsBannSourceList.add(bann_topic);


        // Cancel is always the last entry, whatever the mode.
        OptionDialog cancel_bann = new OptionDialog() ;
        cancel_bann.setId(3);
        cancel_bann.setIcon(R.drawable.cancel_dialog);
        cancel_bann.setTitle(ctx.getString(R.string.cancel_bann));
        cancel_bann.setDescription(ctx.getString(R.string.cancel_bann_description));
        cancel_bann.setType(3);
        optionsBannSourceList.add(cancel_bann);

        return optionsBannSourceList;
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

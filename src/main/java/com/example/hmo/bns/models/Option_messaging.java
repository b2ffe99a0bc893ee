/*
 * Builds the action menu for a single message: delete, then cancel. Each entry has an id, an icon,
 * a localized title and description, and a type matching its id. getOptions clears one static
 * list, appends the two new entries and returns that same list. Successive calls therefore reuse
 * one object whose contents reflect only the latest call.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class Option_messaging implements Serializable {

    public static final long serialVersionUID = 4533631L;

    private static ArrayList options = new ArrayList();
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


        options.clear();


        // --DELETE MESSAGE
        Option_messaging deletem = new Option_messaging();
        // Numbering starts at 2 here, not 1: delete is id and type 2 and cancel is 3, so a handler
        // switching on these values must match 2 and 3.
        deletem.setId(2);
        deletem.setIcon(R.drawable.ic_delete);
        deletem.setTitle(ctx.getString(R.string.delete));
        deletem.setDescription(ctx.getString(R.string.delete_message_desc));
        deletem.setType(2);
        options.add(deletem);



        Option_messaging cancel = new Option_messaging();
        cancel.setId(3);
        cancel.setIcon(R.drawable.cancel_dialog);
        // Takes its title from cancel_bann, while Option_message's cancel entry uses cancel. The
        // description string is the same in both.
        cancel.setTitle(ctx.getString(R.string.cancel_bann));
        cancel.setDescription(ctx.getString(R.string.cancel_bann_description));
        cancel.setType(3);



        options.add(cancel);
        return options;
    }

}

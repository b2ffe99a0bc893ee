/*
 * Builds the two-item action menu for a notification: delete, then cancel. getOptions empties a
 * static list that all calls share and appends a new delete entry (id and type 1) and a new cancel
 * entry (id and type 2). It returns that same list. Instances are Serializable under a fixed
 * serialVersionUID, but the static list is not part of their serialized state.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class Option_notification implements Serializable {

    public static final long serialVersionUID = 4543631L;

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

        //Delete
        Option_notification delete = new Option_notification();
        delete.setId(1);
        delete.setIcon(R.drawable.ic_rubbish);
        delete.setTitle(ctx.getString(R.string.delete));
        // Differs from Option_message's delete entry only in this description string. Icon, title,
        // id and type are the same.
        delete.setDescription(ctx.getString(R.string.delete_description));
        delete.setType(1);


        options.add(delete);


        Option_notification cancel = new Option_notification();
        cancel.setId(2);
        cancel.setIcon(R.drawable.cancel_dialog);
        cancel.setTitle(ctx.getString(R.string.cancel));
        cancel.setDescription(ctx.getString(R.string.cancel_bann_description));
        cancel.setType(2);



        // Appended after delete, so cancel is always at index 1 of the returned list.
        options.add(cancel);
        return options;
    }

}

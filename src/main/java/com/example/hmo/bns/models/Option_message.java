/*
 * Builds the two-item action menu for a conversation: delete, then cancel. getOptions clears a
 * static list shared across calls, appends a freshly built delete entry and a cancel entry, and
 * returns that same list object each time. Instances are Serializable under a fixed
 * serialVersionUID, but the static list is not part of any instance's serialized state.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class Option_message implements Serializable {

    public static final long serialVersionUID = 4523631L;

    /**
     * Shared by all calls of getOptions, and not written out when an instance is serialized.
     */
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
        Option_message delete = new Option_message();
        // Type equals id for both entries, delete 1 and cancel 2, so callers may switch on either.
        delete.setId(1);
        delete.setIcon(R.drawable.ic_rubbish);
        delete.setTitle(ctx.getString(R.string.delete));
        delete.setDescription(ctx.getString(R.string.delete_conversation_description));
        delete.setType(1);


        options.add(delete);





        Option_message cancel = new Option_message();
        cancel.setId(2);
        cancel.setIcon(R.drawable.cancel_dialog);
        cancel.setTitle(ctx.getString(R.string.cancel));
        cancel.setDescription(ctx.getString(R.string.cancel_bann_description));
        cancel.setType(2);



        options.add(cancel);
        return options;
    }

}

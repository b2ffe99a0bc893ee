/*
 * Builds the action menu for a chat conversation: block the user, delete the conversation, then
 * cancel. getOptionsBlockUser clears a static list shared by all calls, appends three new entries
 * in that order, and returns the same list object every time. Each entry has an id, an icon
 * resource, a localized title and description, and a type equal to its id. Instances are
 * Serializable under a fixed serialVersionUID.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class Optionchat implements Serializable {

    public static final long serialVersionUID = 4563631L;

    private static ArrayList optionsBlockUserList = new ArrayList();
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






    public static ArrayList getOptionsBlockUser(Context ctx ) {


        optionsBlockUserList.clear();

        // No icon is set for this entry, so getIcon returns the field default 0. Position and id
        // differ: index 0 holds id 2 and index 1 holds id 1, so callers must not treat position as
        // id.
        Optionchat blockuser = new Optionchat();
        blockuser.setId(2);
        blockuser.setTitle(ctx.getString(R.string.blockthisuser));
        blockuser.setDescription(ctx.getString(R.string.clicktoblockuser));
        blockuser.setType(2);

        optionsBlockUserList.add(blockuser);


        //Delete
        Optionchat delete = new Optionchat();
        delete.setId(1);
        delete.setIcon(R.drawable.ic_rubbish);
        delete.setTitle(ctx.getString(R.string.delete));
        delete.setDescription(ctx.getString(R.string.delete_conversation_description));
        delete.setType(1);


        optionsBlockUserList.add(delete);



        Optionchat cancel = new Optionchat();
        cancel.setId(3);
        cancel.setIcon(R.drawable.cancel_dialog);
        cancel.setTitle(ctx.getString(R.string.cancel_bann));
        cancel.setDescription(ctx.getString(R.string.cancel_bann_description));
        cancel.setType(3);



        // Cancel, id and type 3, always ends the list at index 2.
        optionsBlockUserList.add(cancel);



        return optionsBlockUserList;
    }

}

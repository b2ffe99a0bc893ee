/*
 * Builds the action menu for a user's profile as a list of OptionUserProfile entries. Each entry
 * holds an id, an icon resource, a localized title and description, and a type equal to its id.
 * getOptionsUserProfile clears one static list, creates all five candidate entries, and appends
 * only those the viewer may use. Block, report and cancel always come last. Every call returns the
 * same static list object, so a later call empties and refills a list that an earlier caller still
 * holds.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionUserProfile {


    /**
     * Shared by every call of getOptionsUserProfile, so its contents reflect only the most recent
     * call.
     */
    private static ArrayList optionsComments = new ArrayList();
    private int id = 0;
    private int icon = 0;
    private String title = "";
    private String description = "";


    /**
     * For every entry built here this equals id, from 0 for cancel to 4 for follow.
     */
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






    /**
     * When every condition holds, the order is follow, message, block, report, cancel. Follow and
     * message are skipped when the profile's email equals the signed-in user's email.
     */
    public static ArrayList getOptionsUserProfile(User user,Context ctx ) {


        optionsComments.clear();

        OptionUserProfile cancel = new OptionUserProfile();
        cancel.setId(0);
        cancel.setIcon(R.drawable.cancel_dialog);
        cancel.setTitle(ctx.getString(R.string.cancel));
        cancel.setDescription(ctx.getString(R.string.cancel_bann_description));
        cancel.setType(0);

        OptionUserProfile bannuser = new OptionUserProfile();
        bannuser.setId(1);
        bannuser.setIcon(R.drawable.btn_action_bann_user);
        bannuser.setTitle(ctx.getString(R.string.blockthisuser));
        bannuser.setDescription(ctx.getString(R.string.clicktoblockuser));
        bannuser.setType(1);

        OptionUserProfile report = new OptionUserProfile();
        report.setId(2);
        report.setIcon(R.drawable.ic_report);
        report.setTitle(ctx.getString(R.string.report));
        report.setDescription(ctx.getString(R.string.report_user_desc));
        report.setType(2);

        OptionUserProfile contact = new OptionUserProfile();
        contact.setId(3);
        contact.setIcon(R.drawable.ic_message_chat);
        contact.setTitle(ctx.getString(R.string.message));
        contact.setDescription(ctx.getString(R.string.chatoption));
        contact.setType(3);

        OptionUserProfile follow = new OptionUserProfile();
        follow.setId(4);
        follow.setIcon(R.drawable.ic_follow_profile);
        follow.setTitle(ctx.getString(R.string.follow));
        follow.setDescription(ctx.getString(R.string.follow_description));
        follow.setType(4);

        // Only other users who allow it can be followed
        if (!user.getEmail().equals(User.getUser(ctx, true).getEmail())){
            // Reached only for another user's profile. The email comparison above runs outside any
            // try, so an exception there reaches the caller and leaves the list cleared or
            // partial.
            if (user.isAllowfollowyou()) {
                optionsComments.add(follow);
            }

        }


        try {
            // Messaging needs friendship exactly 1 and karma strictly above 100, so 100 fails and
            // 101 passes. Any exception here is swallowed, so block, report and cancel are still
            // appended.
            if (user.getFriendship() == 1 && Tools.getKarma(ctx) > 100){
                if (!user.getEmail().equals(User.getUser(ctx, true).getEmail())) {
                    optionsComments.add(contact);
                }
            }
        }catch (Exception e){

        }
        optionsComments.add(bannuser);
        optionsComments.add(report);

        optionsComments.add(cancel);
        return optionsComments;
    }

}

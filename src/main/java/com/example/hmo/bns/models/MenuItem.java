/*
 * Holds one side-menu entry (id, label, icon, badge count and an optional Activity) and builds the
 * menu list. getList creates every entry from string and drawable resources and then looks up the
 * current user through User.getUser. The account-related entries and logout appear only when a
 * user is found, and the settings entry appears in every case. Only the messages, notifications
 * and support entries get badge counts from the caller. The others keep the default badge of 0.
 */
package com.example.hmo.bns.models;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MenuItem implements Serializable
{
    public static final long serialVersionUID = 4343631L;
    private String name;
    private int    id;
    private int    icon;
    private Activity activity;
    /**
     * Stays 0 unless setBadge is called, so entries built without a count carry no badge number.
     */
    private int badge = 0;

    public MenuItem()
    {

    }

    public static ArrayList getList(Context context, int nbMessages, int nbAlerts, int nbMycomments, int nbSupport)
    {
        ArrayList arrayList = new ArrayList();


        // Ids do not follow display order: the first entry shown has id 10 and logout, shown last,
        // has id 9. An entry is identified by its id, not by its position in the list.
        MenuItem    item7 = new MenuItem();
        item7.setId(1);
        item7.setName(context.getResources().getString(R.string.messages));
        item7.setIcon(R.drawable.ic_message_menu);
        item7.setBadge(nbMessages);

        MenuItem    item8 = new MenuItem();
        item8.setId(2);
        item8.setName(context.getResources().getString(R.string.notification));
        item8.setIcon(R.drawable.ic_bell_menu);
        item8.setBadge(nbAlerts);

        MenuItem    itemx = new MenuItem();
        itemx.setId(5);
        itemx.setIcon(R.drawable.ic_laptop);
        itemx.setName(context.getResources().getString(R.string.myposts));

        MenuItem    item9 = new MenuItem();
        item9.setId(3);
        item9.setIcon(R.drawable.ic_my_comments);
        item9.setName(context.getResources().getString(R.string.mycomments));

        MenuItem    item10 = new MenuItem();
        item10.setId(4);
        item10.setIcon(R.drawable.ic_settings_menu_2);
        item10.setName(context.getResources().getString(R.string.settings));

        MenuItem    item11 = new MenuItem();
        item11.setId(6);
        item11.setIcon(R.drawable.ic_plus_post);
        item11.setName(context.getResources().getString(R.string.new_post));

        MenuItem    item13 = new MenuItem();
        item13.setId(7);
        item13.setIcon(R.drawable.ic_user_account);
        item13.setName(context.getResources().getString(R.string.profile));

        MenuItem    item14 = new MenuItem();
        item14.setId(8);
        item14.setName(context.getResources().getString(R.string.my_friends));
        item14.setIcon(R.drawable.ic_friends_menu);

        MenuItem    item15 = new MenuItem();
        item15.setId(9);
        item15.setName(context.getResources().getString(R.string.LOGOUT));
        item15.setIcon(R.drawable.ic_exit_menu);

        MenuItem    item17 = new MenuItem();
        item17.setId(10);
        item17.setIcon(R.drawable.ic_user_menu);
        item17.setName(context.getResources().getString(R.string.edit_profile));

        MenuItem    item18 = new MenuItem();
        item18.setId(11);
        item18.setIcon(R.drawable.ic_customer_service);
        item18.setName(context.getResources().getString(R.string.support_inbox));
        item18.setBadge(nbSupport);


        User        user = new User();

        // If getUser throws, user keeps the new User() created above, which is non-null, so the
        // full logged-in menu is built. Only a null return from getUser reduces the menu to
        // settings alone.
        try {
            user = User.getUser(context, false);
        }catch (Exception e) {}

        // With a user the order is edit profile, profile, friends, new post, messages,
        // notifications, my posts, my comments, support, settings, logout (11 entries). Without a
        // user the list holds only settings.
        if(user!=null) {
            arrayList.add(item17);
            arrayList.add(item13);
            arrayList.add(item14);
            arrayList.add(item11);
            arrayList.add(item7);
            arrayList.add(item8);
            arrayList.add(itemx);
            arrayList.add(item9);
            arrayList.add(item18);
        }
        arrayList.add(item10);

        if(user!=null) {
            arrayList.add(item15);
        }

        return arrayList;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public int getBadge() {
        return badge;
    }

    public int getIcon() {
        return icon;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}

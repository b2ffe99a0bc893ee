/*
 * Holds one option tile of the "more" screen: title, description, icon, background, id, type, an
 * optional DialogFragment or Class to open, a toggle state and its toast texts. It also builds the
 * list of tiles. getSettings refills one shared static list on each call. The tiles it adds depend
 * on whether User.getUser finds a user, whether Tools.canreact allows messages, the caller's post
 * count and the app version from Tools. checkSetting reads a stored boolean setting through DBS
 * and returns the default if that read throws.
 */
package com.example.hmo.bns.models;

import android.app.DialogFragment;
import android.content.Context;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.pops.privacyPolicy;
import com.example.hmo.bns.pops.shareApp;
import com.example.hmo.bns.pops.smartAppReviewSteps;
import com.example.hmo.bns.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MoreOptions implements Serializable{


    public static final long serialVersionUID = 4843631L;

    private int id = 0;
    private int icon = 0;
    private int type = 0;
    private boolean active = true;
    private boolean payed = false;
    private String title = "";
    private String description = "";
    /**
     * Default toast texts for switching a toggle-type option on or off. They are fixed English
     * strings, not resources, unless a setter replaces them.
     */
    private String toastActive = "Enabled successfully";
    private String toastDesactive = "Disabled with success";
    /**
     * Holds the dialog to show for a tile. getSettings sets it only for the share, privacy policy
     * and support us tiles, and every other tile leaves it null.
     */
    private DialogFragment classIntent = null;
    private Class classGo=null;
    private int background = 0;

    /**
     * This one static list is shared by all callers. Each getSettings call clears and refills it
     * and returns the same object, so a list kept from an earlier call changes when getSettings
     * runs again.
     */
    private static ArrayList settings = new ArrayList();
    private static ArrayList notificationsSettingsList = new ArrayList();

    public MoreOptions() {
    }

    public MoreOptions(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    /**
     * If the DBS lookup throws, defaultValue is returned instead. That fallback unboxes
     * defaultValue, so it must be non-null whenever the lookup can fail.
     */
    public static boolean checkSetting(int what, Context context, Boolean defaultValue) {
        boolean b = false;

        try {
            b = DBS.getInstance(context).checkSetting(what, defaultValue);
        } catch (Exception e) {
            b = defaultValue;
        }
        return b;
    }

    public static ArrayList getSettings(Context context, int nbPosts) {
        // Cleared first so repeated calls do not add the tiles again to the shared list.
        settings.clear();

        // Ids and types repeat across tiles. Three tiles use id 2 with type 1, and messages and my
        // comments both have type 11. The tiles with id 2 differ only by the dialog stored in
        // classIntent.
        MoreOptions more0 = new MoreOptions();
        more0.setId(99);
        more0.setType(99);
        more0.setTitle(context.getString(R.string.support_inbox));
        more0.setDescription(context.getString(R.string.support_inbox_desc));
        more0.setBackground(R.drawable.rect_img_border_chat);
        more0.setIcon(R.drawable.ic_support_help);

        MoreOptions more1 = new MoreOptions();
        more1.setId(44);
        more1.setType(44);
        more1.setTitle(context.getString(R.string.follow));
        more1.setDescription(context.getString(R.string.follow_description));
        more1.setBackground(R.drawable.rect_img_border_chat);
        more1.setIcon(R.drawable.ic_following);

        MoreOptions more2 = new MoreOptions();
        more2.setId(55);
        more2.setType(55);
        more2.setTitle(context.getString(R.string.My_Topics));
        more2.setDescription(context.getString(R.string.your_favorite_topics));
        more2.setBackground(R.drawable.rect_img_border_chat);
        more2.setIcon(R.drawable.ic_list);

        MoreOptions more3 = new MoreOptions();
        more3.setId(66);
        more3.setType(66);
        more3.setTitle(context.getString(R.string.local));
        more3.setDescription(context.getString(R.string.your_favorite_locations));
        more3.setBackground(R.drawable.rect_img_border_chat);
        more3.setIcon(R.drawable.ic_map_local);

        MoreOptions more4 = new MoreOptions();
        more4.setId(77);
        more4.setType(77);
        more4.setTitle(context.getString(R.string.savednews));
        more4.setDescription(context.getString(R.string.get_your_saved_news));
        more4.setBackground(R.drawable.rect_img_border_chat);
        more4.setIcon(R.drawable.ic_save);

        MoreOptions more5 = new MoreOptions();
        more5.setId(11);
        more5.setType(11);
        more5.setTitle(context.getString(R.string.messages));
        more5.setDescription(context.getString(R.string.messages_description));
        more5.setBackground(R.drawable.rect_img_border_chat);
        more5.setIcon(R.drawable.ic_speech_bubbles);

        MoreOptions more6 = new MoreOptions();
        more6.setId(12);
        more6.setType(11);
        more6.setTitle(context.getString(R.string.mycomments));
        more6.setDescription(context.getString(R.string.mycomments_description));
        more6.setBackground(R.drawable.rect_img_mycomments);
        more6.setIcon(R.drawable.ic_mycomments);

        MoreOptions more7 = new MoreOptions();
        more7.setId(22);
        more7.setType(22);
        more7.setTitle(context.getString(R.string.publicalerts));
        more7.setDescription(context.getString(R.string.publicalert_description));
        more7.setBackground(R.drawable.rect_img_border_publicalerts);
        more7.setIcon(R.drawable.ic_alerts);

        MoreOptions more8 = new MoreOptions();
        more8.setId(33);
        more8.setType(33);
        more8.setTitle(context.getString(R.string.weather));
        more8.setDescription(context.getString(R.string.waether_description));
        more8.setBackground(R.drawable.rect_img_border_weather);
        more8.setIcon(R.drawable.ic_message_weather);

        MoreOptions more9 = new MoreOptions();
        more9.setId(1);
        more9.setType(1);
        more9.setTitle(context.getString(R.string.settings));
        more9.setDescription(context.getString(R.string.setting_description));
        more9.setBackground(R.drawable.rect_img_border_setting);
        more9.setIcon(R.drawable.ic_setting_color);

        MoreOptions more10 = new MoreOptions();
        more10.setId(111);
        more10.setType(111);
        more10.setTitle(context.getString(R.string.morecountries));
        more10.setDescription(context.getString(R.string.morecountries_description));
        more10.setBackground(R.drawable.rect_img_border_setting);
        more10.setIcon(R.drawable.ic_countries);

        MoreOptions more11 = new MoreOptions();
        more11.setId(333);
        more11.setType(333);
        more11.setTitle(context.getString(R.string.verify_Your_Profile));
        more11.setDescription(context.getString(R.string.verify_Your_Profile_desc));
        more11.setBackground(R.drawable.rect_img_border_setting);
        more11.setIcon(R.drawable.ic_verify);

        MoreOptions more12 = new MoreOptions();
        more12.setId(222);
        more12.setType(222);
        more12.setTitle(context.getString(R.string.infos_about_us));
        more12.setDescription(context.getString(R.string.aboutus_description));
        more12.setBackground(R.drawable.rect_img_border_setting);
        more12.setIcon(R.drawable.ic_about_us);

        MoreOptions more13 = new MoreOptions();
        more13.setId(2);
        more13.setType(1);
        more13.setTitle(context.getString(R.string.share_app_title));
        more13.setDescription(context.getString(R.string.share_app));
        more13.setIcon(R.drawable.ic_social_media);
        more13.setBackground(R.drawable.rect_img_share);
        more13.setClassIntent(shareApp.getInstance());

        MoreOptions more14 = new MoreOptions();
        more14.setId(2);
        more14.setType(1);
        more14.setTitle(context.getString(R.string.Privacy_policy));
        more14.setDescription(context.getString(R.string.Privacy_policy_description));
        more14.setIcon(R.drawable.ic_privacy);
        more14.setBackground(R.drawable.rect_img_privacy);
        // If privacyPolicy.getInstance throws, that tile is still added, with a null classIntent.
        // The share and support us lookups are not guarded, so an exception from them leaves
        // getSettings.
        try {
            more14.setClassIntent(privacyPolicy.getInstance());
        }catch (Exception e) {}

        MoreOptions more15 = new MoreOptions();
        more15.setId(2);
        more15.setType(1);
        more15.setTitle(context.getString(R.string.Support_us));
        more15.setDescription(context.getString(R.string.Support_us_description));
        more15.setIcon(R.drawable.ic_rate);
        more15.setBackground(R.drawable.rect_img_stars);
        more15.setClassIntent(smartAppReviewSteps.getInstance());

        MoreOptions more16 = new MoreOptions();
        more16.setId(3);
        more16.setType(1);
        more16.setTitle(context.getString(R.string.faq));
        more16.setDescription(context.getString(R.string.faq_description));
        more16.setIcon(R.drawable.ic_question);
        more16.setBackground(R.drawable.rect_img_faq);

        MoreOptions more17 = new MoreOptions();
        more17.setId(4);
        more17.setType(1);
        more17.setTitle(context.getString(R.string.quit));
        more17.setDescription(context.getString(R.string.quit_description));
        more17.setIcon(R.drawable.ic_exit);
        more17.setBackground(R.drawable.rect_img_quit);


        // The settings tile is added first in every case, whatever the user or app version.
        settings.add(more9);


        // This call is outside any try. If it throws, the shared list is left holding only the
        // settings tile added just above.
        User user = User.getUser(context,true);

        if(user!=null) {
            settings.add(more0);

            // Strictly greater than 1000: nbPosts 1001 adds the verify profile tile, and 1000 does
            // not.
            if (nbPosts > 1000) {


                settings.add(more11);
            }
        }

        settings.add(more3);
        settings.add(more2);

        settings.add(more4);

        // The messages tile is added only when Tools.canreact returns true, independent of the
        // user check.
        if(Tools.canreact(context)) {
            settings.add(more5);
        }

        if(user!=null) {
            settings.add(more6);
        }


        settings.add(more7);

        settings.add(more13);
        settings.add(more14);
        settings.add(more15);
        settings.add(more16);

        // The about us tile is added only when Tools.appVersion returns exactly 7, and it goes
        // just before quit.
        if(Tools.appVersion(context)==7) {
            settings.add(more12);
        }

        // Quit is always last. With a user, nbPosts over 1000, canreact true and version 7, the
        // list has 15 tiles. Without a user, with canreact false and another version, it has 10:
        // settings, local, topics, saved, alerts, share, privacy, support us, faq and quit.
        settings.add(more17);

        return settings;
    }

    public boolean getActive() {
        return active;
    }

    public int getBackground()
    {
        return background;
    }

    public Class getClassGo() {
        return classGo;
    }

    public DialogFragment getClassIntent() {
        return classIntent;
    }

    public String getDescription()
    {
        return description;
    }

    public int getIcon()
    {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getToastActive() {
        return toastActive;
    }

    public String getToastDesactive() {
        return toastDesactive;
    }

    public int getType() {
        return type;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBackground(int background)
    {
        this.background = background;
    }

    public void setClassGo(Class classGo) {
        this.classGo = classGo;
    }

    public void setClassIntent(DialogFragment classIntent) {
        this.classIntent = classIntent;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToastActive(String toastActive) {
        this.toastActive = toastActive;
    }

    public void setToastDesactive(String toastDesactive) {
        this.toastDesactive = toastDesactive;
    }

    public void setType(int type) {
        this.type = type;
    }
}

package com.example.hmo.bns.models;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.example.hmo.bns.NotifBnFrequency;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.pops.notificationsSettings;
import com.example.hmo.bns.pops.pop_manage_sleeping;
import com.example.hmo.bns.pops.pushnotif;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * A row of the settings lists. type 0 is an on/off switch whose state DBS keeps in its Settings
 * table ("ok"/"ko"), type 1 opens classIntent, type 2 starts classGo, and id -1 is a separator.
 * The id of a switch is the key the rest of the app checks: 1 dark mode, 11 dark mode from the
 * system, 3 images, 6 all notifications paused, 14 sound, 15 big picture, 17 mobile data,
 * 19 data saving, 30 vibration, 77 clear the cache at start, 88 sports block, 666 videos block,
 * 888 weather block, 999 users' posts, 100/101/102 trending, alert and other news notifications.
 * A switch listed here starts from its active value until the user changes it; any other id
 * starts from the default the caller gives.
 */
public class Setting {
    /**
     * The id is -1 only for the header rows built by line(). Switches use the positive ids listed
     * in the class comment.
     */
    private int id = 0;
    private int icon = 0;
    private int type = 0;
    private boolean active = true;
    private String title = "";
    private String description = "";
    private String toastActive = "Enabled successfully";
    private String toastDesactive = "Disabled with success";
    /**
     * Both stay null unless a row sets them. Only the notifications row and the rows from
     * getNotificationsLinks do.
     */
    private DialogFragment classIntent = null;
    private Class classGo = null;

    /**
     * The stored state of setting id, or its default (see the class comment). Any failure gives
     * the caller's default.
     */
    public static boolean checkSetting(int id, Context context, boolean active) {
        try {
            return DBS.getInstance(context).checkSetting(id, active);
        } catch (Exception e) {
            return active;
        }
    }

    /**
     * A handle on setting id, for updateActive.
     */
    public static Setting getSetting(int id) {
        // Only the id is set: type 0, active true and empty texts. The handle suits updateActive
        // and isActive, but not display.
        Setting setting = new Setting();
        setting.setId(id);
        return setting;
    }

    /**
     * The toast texts keep the English defaults unless notif() replaces them.
     */
    private static Setting item(int id, int type, boolean active, String title, String description, int icon) {
        Setting setting = new Setting();
        setting.id = id;
        setting.type = type;
        setting.active = active;
        setting.title = title;
        setting.description = description;
        setting.icon = icon;
        return setting;
    }

    private static Setting line(String title, int icon) {
        // Type -1 is none of 0, 1 or 2, so a header row neither switches nor opens anything.
        return item(-1, -1, false, title, "", icon);
    }

    /**
     * The settings screen, in display order.
     */
    public static ArrayList getSettings(Context context) {
        // Every element is a Setting, and list order is screen order.
        ArrayList settings = new ArrayList();

        settings.add(line(context.getString(R.string.notification), R.drawable.icon_b_bell));
        Setting notifications = item(5, 1, true, context.getString(R.string.setting_notifications), context.getString(R.string.setting_notifications_desc), R.drawable.icon_b_bell2);
        // The dialog is fetched when the list is built, not when the row is tapped.
        notifications.classIntent = notificationsSettings.getInstance();
        settings.add(notifications);
        // The links go right after this row, so they appear under the Notification header.
        settings.addAll(getNotificationsLinks(context));

        settings.add(line(context.getString(R.string.setting_display), R.drawable.ic_display));
        // The third argument is this row's starting value. For the ids listed in the class
        // comment, it is also what the switch shows until the user changes it.
        settings.add(item(1, 0, false, context.getString(R.string.setting_dark_mode), context.getString(R.string.setting_dark_mode_desc), R.drawable.ic_display));
        settings.add(item(11, 0, false, context.getString(R.string.setting_dark_mode_system), context.getString(R.string.setting_dark_mode_system_desc), R.drawable.ic_display));
        settings.add(item(3, 0, true, context.getString(R.string.setting_load_images), context.getString(R.string.setting_load_images_desc), R.drawable.gallery));
        settings.add(item(19, 0, false, context.getString(R.string.setting_saving_mode), context.getString(R.string.setting_saving_mode_desc), R.drawable.ic_bat));
        settings.add(item(17, 0, false, context.getString(R.string.setting_mobile_data), context.getString(R.string.setting_mobile_data_desc), R.drawable.ic_display));
        settings.add(item(77, 0, true, context.getString(R.string.setting_clear_cache), context.getString(R.string.setting_clear_cache_desc), R.drawable.ic_rubbish));

        settings.add(line(context.getString(R.string.setting_home_blocks), R.drawable.ic_fil_actu));
        settings.add(item(888, 0, true, context.getString(R.string.showblockweather), context.getString(R.string.showblockweather_desc), R.drawable.ic_weather));
        settings.add(item(88, 0, true, context.getString(R.string.showblocksport), context.getString(R.string.showblocksport_desc), R.drawable.ic_player));
        settings.add(item(666, 0, true, context.getString(R.string.setting_show_videos), context.getString(R.string.setting_show_videos_desc), R.drawable.ic_video_news));
        settings.add(item(999, 0, true, context.getString(R.string.show_all_users_post), context.getString(R.string.show_posts_desc), R.drawable.ic_eyenews));

        return settings;
    }

    /**
     * The notification switches. DAOG2 reads the first three as trending, alerts and others.
     */
    public static ArrayList getNotificationsSettings(Context context) {
        ArrayList settings = new ArrayList();
        // Order matters here: DAOG2 reads the first three by position. A row inserted before 102
        // shifts what it reads as trending, alerts and others.
        settings.add(notif(100, context.getString(R.string.setting_notif_trends), context.getString(R.string.setting_notif_trends_desc), R.drawable.icon_b_bell, context));
        settings.add(notif(101, context.getString(R.string.setting_notif_alerts), context.getString(R.string.setting_notif_alerts_desc), R.drawable.icon_b_bell, context));
        settings.add(notif(102, context.getString(R.string.setting_notif_others), context.getString(R.string.setting_notif_others_desc), R.drawable.icon_b_bell, context));
        settings.add(notif(14, context.getString(R.string.setting_sound), context.getString(R.string.setting_sound_desc), R.drawable.ic_speaker, context));
        settings.add(notif(30, context.getString(R.string.setting_vibrate), context.getString(R.string.setting_vibrate_desc), R.drawable.ic_bell_menu, context));
        settings.add(notif(15, context.getString(R.string.setting_big_picture), context.getString(R.string.setting_big_picture_desc), R.drawable.ic_view, context));
        return settings;
    }

    /**
     * The notification screen: the switches, then the rows that open the other notification
     * choices.
     */
    public static ArrayList getNotificationsSettings2(Activity activity) {
        ArrayList settings = new ArrayList();
        settings.add(line(activity.getString(R.string.notification), R.drawable.icon_b_bell));
        settings.addAll(getNotificationsSettings(activity));
        settings.addAll(getNotificationsLinks(activity));
        return settings;
    }

    private static Setting notif(int id, String title, String description, int icon, Context context) {
        // Every notification switch starts on and uses the notification toast texts.
        Setting setting = item(id, 0, true, title, description, icon);
        setting.toastActive = context.getString(R.string.notif_enabled);
        setting.toastDesactive = context.getString(R.string.notif_disabled);
        return setting;
    }

    /**
     * Breaking news frequency, pause of all notifications (setting 6, off by default) and sleep
     * hours.
     */
    private static ArrayList getNotificationsLinks(Context context) {
        ArrayList settings = new ArrayList();
        Setting frequency = item(8, 2, true, context.getString(R.string.setting_breaking_frequency), context.getString(R.string.setting_breaking_frequency_desc), R.drawable.notificon1);
        frequency.classGo = NotifBnFrequency.class;
        settings.add(frequency);
        // Id 6 is a switch the app checks, but this row is type 1. Its state is changed through
        // the pushnotif dialog, not by a toggle on the row.
        Setting pause = item(6, 1, false, context.getString(R.string.setting_pause_notifications), context.getString(R.string.setting_pause_notifications_desc), R.drawable.ic_bell_no_notif);
        pause.classIntent = pushnotif.getInstance();
        settings.add(pause);
        Setting sleeping = item(7, 1, true, context.getString(R.string.setting_sleeping_hours), context.getString(R.string.setting_sleeping_hours_desc), R.drawable.ic_bell_menu);
        sleeping.classIntent = pop_manage_sleeping.getInstance();
        settings.add(sleeping);
        return settings;
    }

    /**
     * Stores the new state in DBS.
     */
    public void updateActive(boolean active, Context context) {
        // Unlike isActive, this does not catch a DBS failure. The failure reaches the caller with
        // active already changed in memory.
        this.active = active;
        DBS.getInstance(context).updateSetting(this);
    }

    /**
     * The stored state, or this row's own active value when none is stored.
     */
    public boolean isActive(Context context) {
        try {
            // Since active defaults to true, a handle from getSetting reads as on when nothing is
            // stored.
            return DBS.getInstance(context).isSettingActive(this, active);
        } catch (Exception e) {
            return active;
        }
    }

    /**
     * This is the value in memory only; isActive gives the stored state.
     */
    public boolean getActive() {
        return active;
    }

    public Class getClassGo() {
        return classGo;
    }

    public DialogFragment getClassIntent() {
        return classIntent;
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

    public String getToastActive() {
        return toastActive;
    }

    public String getToastDesactive() {
        return toastDesactive;
    }

    public int getType() {
        return type;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}

package com.example.hmo.bns.models;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import java.io.Serializable;

/**
 * One chat message between the current user (me) and another user. ago holds the send time in
 * milliseconds as text; istypin marks the placeholder row shown while the other side types.
 */
public class Messaging implements Serializable {
    public static final long serialVersionUID = 4393631L;

    /**
     * The open chat screen polls every 5 seconds, so a conversation counts as on screen while it
     * was refreshed less than this long ago.
     */
    private static final long DISPLAYED_DELAY = 10000;

    private int idmessage = 0;
    private String message = "";
    /**
     * Text, not a number; the default "0" parses as the epoch, so an unset message looks oldest.
     */
    private String ago = "0";
    private String imageChat = "";
    /**
     * Must fit in an int; with isme it is the whole identity used by equals and hashCode.
     */
    private int microTime = 0;
    /**
     * Part of equality, so my message and the other side's with the same tag stay distinct.
     */
    private boolean isme = false;
    private boolean seen = false;
    private boolean istypin = false;
    private boolean localmsg = false;
    private User user;
    /**
     * Separate references from user, null until set.
     */
    private User me;

    /**
     * Records, in the preferences, that the conversation with this user is on screen now.
     */
    public static void setMessageDisplayed(Activity activity, User user) {
        // A null activity or user is dropped here; then no time is stored and notifications keep
        // showing.
        try {
            // apply() writes to disk later, but the in-memory value is seen at once by the check
            // below.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putLong("messagedisplayed_" + user.getId(), System.currentTimeMillis()).apply();
        } catch (Exception e) {
        }
    }

    /**
     * A message notification from this user is not shown while the conversation with him is on
     * screen.
     */
    public static boolean canShowMessageNotification(Context context, User user) {
        try {
            // A missing key gives 0, so a conversation never opened counts as far in the past and
            // notifications show.
            long displayed = PreferenceManager.getDefaultSharedPreferences(context).getLong("messagedisplayed_" + user.getId(), 0);
            // Strictly greater: saved at time t, notifications are blocked through t+10000 ms and
            // allowed from t+10001.
            return System.currentTimeMillis() - displayed > DISPLAYED_DELAY;
        } catch (Exception e) {
        }
        // Any failure, such as a null user, falls back to showing the notification.
        return true;
    }

    /**
     * The same message: a message shown before the server stored it is tagged with the sender's
     * microtime, and the server's copy carries it back, so the copy takes the local one's place.
     */
    @Override
    public boolean equals(Object o) {
        // Messages whose microTime was never set all hold 0, so two such messages from the same
        // side compare equal.
        return o instanceof Messaging && ((Messaging) o).microTime == microTime && ((Messaging) o).isme == isme;
    }

    @Override
    public int hashCode() {
        // Only microTime, matching equals: equal messages always share a hash, and leaving isme
        // out only adds collisions.
        return microTime;
    }

    public String getAgo() {
        return ago;
    }

    public int getIdmessage() {
        return idmessage;
    }

    public String getImageChat() {
        return imageChat;
    }

    public boolean getIsme() {
        return isme;
    }

    public User getMe() {
        return me;
    }

    public String getMessage() {
        return message;
    }

    public int getMicroTime() {
        return microTime;
    }

    public boolean getSeen() {
        return seen;
    }

    public User getUser() {
        return user;
    }

    public boolean isIstypin() {
        return istypin;
    }

    public boolean isLocalmsg() {
        return localmsg;
    }

    public void setAgo(String ago) {
        this.ago = ago;
    }

    public void setIdmessage(int idmessage) {
        this.idmessage = idmessage;
    }

    public void setImageChat(String imageChat) {
        this.imageChat = imageChat;
    }

    public void setIsme(boolean isme) {
        this.isme = isme;
    }

    public void setIstypin(boolean istypin) {
        this.istypin = istypin;
    }

    public void setLocalmsg(boolean localmsg) {
        this.localmsg = localmsg;
    }

    public void setMe(User me) {
        this.me = me;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMicroTime(int microTime) {
        this.microTime = microTime;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

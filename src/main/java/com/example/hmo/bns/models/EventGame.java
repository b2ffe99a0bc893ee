/*
 * Serializable bean for one match event. It holds numbers, text and an optional PlayerGame, and
 * changes only through its setters.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * One event of a match (goal, card, substitution...) at a minute, for the home or away side.
 */
public class EventGame implements Serializable {
    public static final long serialVersionUID = 4183631L;

    private int eventId = 0;
    /**
     * Defaults to false, so an event whose side is never set reads as the away side.
     */
    private boolean homeEvent = false;
    /**
     * Whole minutes as an int, 0 until set, so an event with no minute reads as minute 0.
     */
    private int minute = 0;
    /**
     * Int code for the kind of event, stored as given with no checks.
     */
    private int type = 0;
    private String textEvent = "";
    private String iconEvent = "";
    /**
     * Null until set, unlike the string fields, which start empty, so callers must expect events
     * with no player.
     */
    private PlayerGame player;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isHomeEvent() {
        return homeEvent;
    }

    public void setHomeEvent(boolean homeEvent) {
        this.homeEvent = homeEvent;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTextEvent() {
        return textEvent;
    }

    public void setTextEvent(String textEvent) {
        this.textEvent = textEvent;
    }

    public String getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(String iconEvent) {
        this.iconEvent = iconEvent;
    }

    public PlayerGame getPlayer() {
        return player;
    }

    public void setPlayer(PlayerGame player) {
        this.player = player;
    }
}

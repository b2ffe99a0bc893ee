/*
 * Holds one ticket's text, time string, owner, type, state and seen and clicked flags. It also has
 * a helper that joins ticket ids into comma-separated text.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Ticket implements Serializable {
    public static final long serialVersionUID = 195637L;
    /**
     * type and state start at 0, and seen and clicked start false, until a setter changes them.
     */
    private int id, type = 0, state = 0;
    private User user;
    private String textticket, temps;
    private boolean seen = false,clicked = false;


    /**
     * Tickets 12 and 40 give "12,40", and an empty list gives "". Each item has its own try, so an
     * element that throws, such as a null entry, is skipped and the rest are still joined.
     */
    public static String ticketlistToString(ArrayList<Ticket> tickets) {
        String result = "";
        String comma = "";
        for (Ticket t : tickets) {
            try {
                if (result.isEmpty())
                    result = new StringBuilder().append(comma).append(t.getId()).toString();
                else
                    result = new StringBuilder().append(result).append(",").append(t.getId()).toString();
            } catch (Exception ec) {
            }
        }
        return result;
    }

    public int getId() {
        return id;
    }


    public int getState() {
        return state;
    }

    public String getTemps() {
        return temps;
    }

    public String getTextticket() {
        return textticket;
    }

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTemps(String temps) {
        this.temps = temps;
    }

    public void setTextticket(String textticket) {
        this.textticket = textticket;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

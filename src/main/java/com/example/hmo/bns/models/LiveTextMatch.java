/*
 * Serializable bean for one commentary line: an int minute and a text, starting at 0 and empty.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * One line of a match's live commentary, at a match minute.
 */
public class LiveTextMatch implements Serializable {
    public static final long serialVersionUID = 4263631L;

    /**
     * Whole match minutes as an int, so a line whose time is never set reads as minute 0.
     */
    private int matchTime = 0;
    private String contentText = "";

    public int getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(int matchTime) {
        this.matchTime = matchTime;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}

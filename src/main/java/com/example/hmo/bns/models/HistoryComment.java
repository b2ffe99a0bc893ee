package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * An earlier text of an edited comment, with how long ago it was written.
 */
public class HistoryComment implements Serializable {
    public static final long serialVersionUID = 4193631L;

    /**
     * Empty, not null, by default.
     */
    private String textcomment = "";
    /**
     * Held as ready text, not a number, so it cannot be compared or sorted as a time.
     */
    private String timeago = "";

    public String getTextcomment() {
        return textcomment;
    }

    public void setTextcomment(String textcomment) {
        this.textcomment = textcomment;
    }

    public String getTimeago() {
        return timeago;
    }

    public void setTimeago(String timeago) {
        this.timeago = timeago;
    }
}

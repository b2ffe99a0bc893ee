package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * An earlier text of an edited post, with how long ago it was written.
 */
public class HistoryPost implements Serializable {
    public static final long serialVersionUID = 4203631L;

    /**
     * Empty, not null, until set.
     */
    private String textpost = "";
    /**
     * Held as text, not a number, so it cannot be compared as a time.
     */
    private String timeago = "";

    public String getTextpost() {
        return textpost;
    }

    public void setTextpost(String textpost) {
        this.textpost = textpost;
    }

    public String getTimeago() {
        return timeago;
    }

    public void setTimeago(String timeago) {
        this.timeago = timeago;
    }
}

/*
 * Serializable bean for one contact entry. All fields start as empty strings or 0 and change only
 * through the setters.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * One way to reach a source (phone, mail, site...): its text, type and icon.
 */
public class ContactInfo implements Serializable {
    public static final long serialVersionUID = 4153631L;

    private String title = "";
    /**
     * Int code that is stored as given; nothing here checks or maps its value.
     */
    private int type = 0;
    private String iconurl = "";
    /**
     * Colour kept as text as it arrives, not parsed into a colour value here.
     */
    private String coloricon = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getColoricon() {
        return coloricon;
    }

    public void setColoricon(String coloricon) {
        this.coloricon = coloricon;
    }
}

/*
 * Serializable bean for one emoji picker group. Every field starts at 0 or an empty string and
 * changes only through the setters.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A tab of the emoji picker: one group of stickers with its name, icon and colour.
 */
public class GroupeEmoji implements Serializable {
    public static final long serialVersionUID = 4173631L;

    /**
     * Group number, 0 until set; an Emojy refers to its group by an int.
     */
    private int id = 0;
    private String namegroupe = "";
    /**
     * Colour and icon are both kept as plain strings, unparsed and empty until set.
     */
    private String colorgroupe = "";
    private String icongroupe = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNamegroupe() {
        return namegroupe;
    }

    public void setNamegroupe(String namegroupe) {
        this.namegroupe = namegroupe;
    }

    public String getColorgroupe() {
        return colorgroupe;
    }

    public void setColorgroupe(String colorgroupe) {
        this.colorgroupe = colorgroupe;
    }

    public String getIcongroupe() {
        return icongroupe;
    }

    public void setIcongroupe(String icongroupe) {
        this.icongroupe = icongroupe;
    }
}

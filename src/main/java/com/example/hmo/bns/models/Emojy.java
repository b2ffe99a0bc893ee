/*
 * Serializable bean for one sticker or emoji picture. All fields default to 0 or an empty string
 * until their setters are called.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A sticker or emoji picture of a group, shown in the comment box.
 */
public class Emojy implements Serializable {
    public static final long serialVersionUID = 4163631L;

    private int id = 0;
    private String urlemoji = "";
    /**
     * Int code stored as given, with no range check.
     */
    private int type = 0;
    /**
     * Refers to its group by number, not by holding a GroupeEmoji object, and reads 0 until it is
     * set.
     */
    private int groupe = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrlemoji() {
        return urlemoji;
    }

    public void setUrlemoji(String urlemoji) {
        this.urlemoji = urlemoji;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupe() {
        return groupe;
    }

    public void setGroupe(int groupe) {
        this.groupe = groupe;
    }
}

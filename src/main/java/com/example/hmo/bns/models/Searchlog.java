/*
 * Holds one past search as an id and its text, defaulting to 0 and the empty string, serializable
 * under a fixed serialVersionUID.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A past search of the user.
 */
public class Searchlog implements Serializable {
    public static final long serialVersionUID = 4303631L;

    private int id = 0;
    private String texte = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTexte() {
        return texte;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }
}

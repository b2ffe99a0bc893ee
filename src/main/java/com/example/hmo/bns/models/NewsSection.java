/*
 * Groups a list of items under a section id and name, with a type code that defaults to 0; the
 * list starts empty, and setNewsList replaces its reference rather than copying it.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsSection implements Serializable {


    public static final long serialVersionUID = (long)4943631;

    int id;
    String name;
    int type = 0;

    ArrayList newsList=new ArrayList();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList getNewsList() {
        return newsList;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsList(ArrayList newsList) {
        this.newsList = newsList;
    }

    public void setType(int type) {
        this.type = type;
    }
}

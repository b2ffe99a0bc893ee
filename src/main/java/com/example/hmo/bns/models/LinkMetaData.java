/*
 * Serializable bean for a link preview. It has three string fields that start empty, so a missing
 * part reads as "" and not null.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * Preview of a link pasted in a comment: page title, image and description.
 */
public class LinkMetaData implements Serializable {
    public static final long serialVersionUID = 4273631L;

    private String title = "";
    /**
     * Image kept as a string, empty until set.
     */
    private String image = "";
    private String description = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

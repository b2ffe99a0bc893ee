package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A picture of the phone gallery offered in the new-post screen; image is its file path.
 */
public class ImageModel implements Serializable {
    public static final long serialVersionUID = 4213631L;

    /**
     * Starts empty, not null, so check for empty before opening the path.
     */
    private String image = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * An animated picture found by a GIF search.
 */
public class giphyItem implements Serializable {
    /**
     * Changing this number breaks reading back items serialized under the old one.
     */
    public static final long serialVersionUID = 4353631L;

    private String url_gif = "";

    public String getUrl_gif() {
        return url_gif;
    }

    public void setUrl_gif(String url_gif) {
        this.url_gif = url_gif;
    }
}

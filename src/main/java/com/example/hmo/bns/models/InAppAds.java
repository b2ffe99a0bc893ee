/*
 * Serializable bean for one house ad. It holds the ad's texts, image, link, target country and
 * language codes, feed position and a seen flag. Every field starts at 0, false or an empty
 * string, and changes only through its setter.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A house ad served by the app's own server, shown as a row of the feed at position positionsds.
 */
public class InAppAds implements Serializable {
    public static final long serialVersionUID = 4223631L;

    /**
     * Ad number, 0 until set.
     */
    private int idads = 0;
    private String ads_headeline = "";
    private String ads_image = "";
    private String ads_description = "";
    private String ads_callToAction = "";
    private String ads_publisher = "";
    private String ads_link = "";
    /**
     * Country and language are int codes, not names, and both are 0 until set.
     */
    private int ads_country = 0;
    private int ads_langue = 0;
    /**
     * Package name kept as plain text, empty until set.
     */
    private String ads_app_package = "";
    /**
     * Defaults to 0, so an ad whose position is never set reads as position 0 of the feed.
     */
    private int positionsds = 0;
    /**
     * Starts false and changes only through setSeen; unlike the other fields it is a boolean.
     */
    private boolean seen = false;

    public int getIdads() {
        return idads;
    }

    public void setIdads(int idads) {
        this.idads = idads;
    }

    public String getAds_headeline() {
        return ads_headeline;
    }

    public void setAds_headeline(String ads_headeline) {
        this.ads_headeline = ads_headeline;
    }

    public String getAds_image() {
        return ads_image;
    }

    public void setAds_image(String ads_image) {
        this.ads_image = ads_image;
    }

    public String getAds_description() {
        return ads_description;
    }

    public void setAds_description(String ads_description) {
        this.ads_description = ads_description;
    }

    public String getAds_callToAction() {
        return ads_callToAction;
    }

    public void setAds_callToAction(String ads_callToAction) {
        this.ads_callToAction = ads_callToAction;
    }

    public String getAds_publisher() {
        return ads_publisher;
    }

    public void setAds_publisher(String ads_publisher) {
        this.ads_publisher = ads_publisher;
    }

    public String getAds_link() {
        return ads_link;
    }

    public void setAds_link(String ads_link) {
        this.ads_link = ads_link;
    }

    public int getAds_country() {
        return ads_country;
    }

    public void setAds_country(int ads_country) {
        this.ads_country = ads_country;
    }

    public int getAds_langue() {
        return ads_langue;
    }

    public void setAds_langue(int ads_langue) {
        this.ads_langue = ads_langue;
    }

    public String getAds_app_package() {
        return ads_app_package;
    }

    public void setAds_app_package(String ads_app_package) {
        this.ads_app_package = ads_app_package;
    }

    public int getPositionsds() {
        return positionsds;
    }

    public void setPositionsds(int positionsds) {
        this.positionsds = positionsds;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}

/*
 * Holds one reading record: the news, topic and source ids, a keyword, its score, country,
 * language, creation time and a type code. All fields are ints or a string with zero or empty
 * defaults, read and written by plain getters and setters, and the class serializes under a fixed
 * serialVersionUID.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A keyword of a news item the user read, with the score it earns for the For you feed.
 */
public class TrackNewsUser implements Serializable {
    public static final long serialVersionUID = 4333631L;

    private int id_news = 0;
    private int id_topic = 0;
    private int id_source = 0;
    private String newsKeyword = "";
    /**
     * score is stored as given; no setter bounds or sums it, so any weighting of the feed is done
     * by the caller.
     */
    private int score = 0;
    private int country = 0;
    private int langue = 0;
    /**
     * timeCreated is an int with no unit handling here; 0 means unset.
     */
    private int timeCreated = 0;
    private int type = 0;

    public int getId_news() {
        return id_news;
    }

    public void setId_news(int id_news) {
        this.id_news = id_news;
    }

    public int getId_topic() {
        return id_topic;
    }

    public void setId_topic(int id_topic) {
        this.id_topic = id_topic;
    }

    public int getId_source() {
        return id_source;
    }

    public void setId_source(int id_source) {
        this.id_source = id_source;
    }

    public String getNewsKeyword() {
        return newsKeyword;
    }

    public void setNewsKeyword(String newsKeyword) {
        this.newsKeyword = newsKeyword;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getLangue() {
        return langue;
    }

    public void setLangue(int langue) {
        this.langue = langue;
    }

    public int getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(int timeCreated) {
        this.timeCreated = timeCreated;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

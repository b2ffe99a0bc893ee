/*
 * Holds one match statistic as a type code, its label and the home and away values, all set and
 * read directly with no checks.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * One statistic of a match (possession, shots...) with the home and away values.
 */
public class StatsGame implements Serializable {
    public static final long serialVersionUID = 4313631L;

    private int type = 0;
    private String textStats = "";
    /**
     * Both values are text, so they are shown as given and nothing here adds, compares or formats
     * them.
     */
    private String hometeam = "";
    private String awyteam = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTextStats() {
        return textStats;
    }

    public void setTextStats(String textStats) {
        this.textStats = textStats;
    }

    public String getHometeam() {
        return hometeam;
    }

    public void setHometeam(String hometeam) {
        this.hometeam = hometeam;
    }

    public String getAwyteam() {
        return awyteam;
    }

    public void setAwyteam(String awyteam) {
        this.awyteam = awyteam;
    }
}

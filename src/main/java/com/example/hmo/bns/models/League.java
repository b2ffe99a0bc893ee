/*
 * Serializable bean for one league: an id, a name and a logo string, each 0 or empty until set.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A football league or cup, with its logo.
 */
public class League implements Serializable {
    public static final long serialVersionUID = 4243631L;

    private int leagueId = 0;
    private String name = "";
    /**
     * Logo kept as a string, empty until set.
     */
    private String logo = "";

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}

/*
 * Holds one match as a plain serializable value: ids, a status code and its text, times, scores,
 * venue and weather texts, formations, the league, the two teams, and flags for which extra
 * sections exist. Every field has a getter and setter pair that reads or writes it directly, with
 * no checks and no derived values, so the object is only as consistent as whatever fills it.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A match: its teams, league, score, status and the details the match screen can show.
 */
public class Schedule implements Serializable {
    /**
     * Fixed so a stored or passed Schedule still deserializes after fields are added or removed;
     * changing it makes older serialized copies unreadable.
     */
    public static final long serialVersionUID = 4383631L;

    private int matchId = 0;
    /**
     * status is a bare code and statusText is its display text; they are set separately, so
     * nothing here keeps them in step.
     */
    private int status = 0;
    /**
     * Times are kept as long values with no unit or time zone handling here; 0 is the unset value.
     */
    private long matchTime = 0;
    private long halfStartTime = 0;
    private int homeScore = 0;
    private int awayScore = 0;
    /**
     * Text fields start as the empty string, so a Schedule that is never filled reads as blank
     * rather than null, unless a setter is passed null.
     */
    private String location = "";
    private String weather = "";
    private String temperature = "";
    private String homeFormation = "";
    private String awayFormation = "";
    private String statusText = "";
    /**
     * league and both teams start null; serializing a Schedule with them set needs League and Team
     * to be Serializable too.
     */
    private League league;
    private Team hometeam;
    private Team awayteam;
    private boolean hasLineup = false;
    private boolean hasLiveText = false;
    private boolean hasStats = false;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public long getHalfStartTime() {
        return halfStartTime;
    }

    public void setHalfStartTime(long halfStartTime) {
        this.halfStartTime = halfStartTime;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHomeFormation() {
        return homeFormation;
    }

    public void setHomeFormation(String homeFormation) {
        this.homeFormation = homeFormation;
    }

    public String getAwayFormation() {
        return awayFormation;
    }

    public void setAwayFormation(String awayFormation) {
        this.awayFormation = awayFormation;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public League getLeague() {
        return league;
    }

    public void setLeague(League league) {
        this.league = league;
    }

    public Team getHometeam() {
        return hometeam;
    }

    public void setHometeam(Team hometeam) {
        this.hometeam = hometeam;
    }

    public Team getAwayteam() {
        return awayteam;
    }

    public void setAwayteam(Team awayteam) {
        this.awayteam = awayteam;
    }

    public boolean isHasLineup() {
        return hasLineup;
    }

    public void setHasLineup(boolean hasLineup) {
        this.hasLineup = hasLineup;
    }

    public boolean isHasLiveText() {
        return hasLiveText;
    }

    public void setHasLiveText(boolean hasLiveText) {
        this.hasLiveText = hasLiveText;
    }

    public boolean isHasStats() {
        return hasStats;
    }

    public void setHasStats(boolean hasStats) {
        this.hasStats = hasStats;
    }
}

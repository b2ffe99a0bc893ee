/*
 * Holds a sports team's profile, its league and players, and offers static helpers to follow or
 * unfollow a team and to join team ids into text. Following goes through DBS first and DAOG2
 * second, each in its own try block. A failure in one store is dropped and does not stop the
 * other.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;

import java.io.Serializable;
import java.util.ArrayList;

public class Team implements Serializable {
    public static final long serialVersionUID = 1395637L;
    private int teamId;
    private League league ;
    private String team_logo,team_name;
    private  String team_address,team_area,team_foundingDate,team_website,team_capacity,team_coach;
    private  String team_venue;
    private boolean follow = false;

    /**
     * Writes the follow to DBS and then to DAOG2 with the context. Exceptions from either are
     * caught and dropped, so the caller gets no sign of failure, and the two stores can end up
     * differing.
     */
    public static void addFollowTeam(Context context, Team team) {
        try {
            DBS.followTeam(team);
        } catch (Exception e) {
        }
        try {
            DAOG2.followTeam(team, context);
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of addFollowTeam for removal, with the same order and the same silent handling of
     * exceptions.
     */
    public static void deleteFollowedTeam(Context context, Team team) {
        try {
            DBS.unfollowTeam(team);
        } catch (Exception e) {
        }
        try {
            DAOG2.unfollowTeam(team, context);
        } catch (Exception e) {
        }
    }

    /**
     * Joins team ids with commas and no trailing comma: ids 4, 19 and 7 give "4,19,7", one team
     * gives "4", and an empty list gives the empty string. The comma variable stays empty, so the
     * first id is written alone.
     */
    public static String followedTeamsToString(ArrayList<Team> teams) {
        String result = "";
        String comma = "";
        for (Team t : teams) {
            if (result.isEmpty())
                result = new StringBuilder().append(comma).append(t.getTeamId()).toString();
            else
                result = new StringBuilder().append(result).append(",").append(t.getTeamId()).toString();
        }
        return result;
    }

    /**
     * Starts empty rather than null, so getPlayersList returns a list until setPlayersList is
     * given null.
     */
    private ArrayList<Player> playersList  = new ArrayList<>();


    public Team() {
    }

    public League getLeague() {
        return league;
    }

    public ArrayList<Player> getPlayersList() {
        return playersList;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeam_address() {
        return team_address;
    }

    public String getTeam_area() {
        return team_area;
    }

    public String getTeam_capacity() {
        return team_capacity;
    }

    public String getTeam_coach() {
        return team_coach;
    }

    public String getTeam_foundingDate() {
        return team_foundingDate;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTeam_venue() {
        return team_venue;
    }

    public String getTeam_website() {
        return team_website;
    }

    public void setLeague(League league) {
        this.league = league;
    }

    public void setPlayersList(ArrayList<Player> playersList) {
        this.playersList = playersList;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTeam_address(String team_address) {
        this.team_address = team_address;
    }

    public void setTeam_area(String team_area) {
        this.team_area = team_area;
    }

    public void setTeam_capacity(String team_capacity) {
        this.team_capacity = team_capacity;
    }

    public void setTeam_coach(String team_coach) {
        this.team_coach = team_coach;
    }

    public void setTeam_foundingDate(String team_foundingDate) {
        this.team_foundingDate = team_foundingDate;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTeam_venue(String team_venue) {
        this.team_venue = team_venue;
    }

    public void setTeam_website(String team_website) {
        this.team_website = team_website;
    }

    /**
     * Only a setter exists for follow; nothing in this class reads it back.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}

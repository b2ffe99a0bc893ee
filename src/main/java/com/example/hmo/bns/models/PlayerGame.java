/*
 * Serializable bean for a player as a match shows him. His id, name and photo start at 0 or empty
 * and change only through the setters.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A player as a match shows him: id, name and photo.
 */
public class PlayerGame implements Serializable {
    public static final long serialVersionUID = 4293631L;

    /**
     * Player number, 0 until set; EventGame and LineupPlayer hold this object rather than the id
     * alone.
     */
    private int playerId = 0;
    private String name_player = "";
    private String photo_player = "";

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getName_player() {
        return name_player;
    }

    public void setName_player(String name_player) {
        this.name_player = name_player;
    }

    public String getPhoto_player() {
        return photo_player;
    }

    public void setPhoto_player(String photo_player) {
        this.photo_player = photo_player;
    }
}

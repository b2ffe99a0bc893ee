package com.example.hmo.bns.models;

/**
 * A player in a match lineup: shirt number, position, whether he is a substitute, and
 * lineuptype 1 for the home team, any other value for the away team.
 */
public class LineupPlayer extends Player {
    /**
     * Its own version id, separate from Player's, since this class adds fields.
     */
    public static final long serialVersionUID = 4373631L;

    private int playerNumber = 0;
    private int positionPlayer = 0;
    /**
     * False by default, so a player counts as a starter unless marked.
     */
    private boolean backup = false;
    /**
     * Starts at 0, so a player never given a type counts as away.
     */
    private int lineuptype = 0;
    /**
     * Separate from the inherited type; the match view of the player is held here and is null
     * until set.
     */
    private PlayerGame player;

    public int getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public int getPositionPlayer() {
        return positionPlayer;
    }

    public void setPositionPlayer(int positionPlayer) {
        this.positionPlayer = positionPlayer;
    }

    public boolean isBackup() {
        return backup;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public int getLineuptype() {
        return lineuptype;
    }

    public void setLineuptype(int lineuptype) {
        this.lineuptype = lineuptype;
    }

    public PlayerGame getPlayer() {
        return player;
    }

    public void setPlayer(PlayerGame player) {
        this.player = player;
    }
}

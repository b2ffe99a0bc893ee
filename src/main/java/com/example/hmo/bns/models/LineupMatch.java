package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * One row of a lineup: the home player and the away player shown side by side.
 */
public class LineupMatch implements Serializable {
    public static final long serialVersionUID = 4253631L;

    /**
     * Both sides start null and each is set on its own, so check each side before use.
     */
    private LineupPlayer homeplayer;
    private LineupPlayer awayplayer;

    public LineupPlayer getHomeplayer() {
        return homeplayer;
    }

    public void setHomeplayer(LineupPlayer homeplayer) {
        this.homeplayer = homeplayer;
    }

    public LineupPlayer getAwayplayer() {
        return awayplayer;
    }

    public void setAwayplayer(LineupPlayer awayplayer) {
        this.awayplayer = awayplayer;
    }
}

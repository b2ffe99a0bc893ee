package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A member of a team's squad; the lineup players of a match are kept in Team.getPlayersList().
 */
public class Player implements Serializable {
    /**
     * Fixed, so LineupPlayer objects, which extend this class, still deserialize.
     */
    public static final long serialVersionUID = 4363631L;
}

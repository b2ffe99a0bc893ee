/*
 * Serializable bean holding a comment reply from the server. Every field except user starts at 0,
 * false or empty, so any value the reply never sets reads as unset rather than null. State changes
 * only through the setters.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * Server answer to a new comment: the id it got (0 when refused) and the flags that say why
 * a comment was refused (bad word, stop, spam, locked or banned account, wrong token).
 */
public class AddComment implements Serializable {
    /**
     * A fixed value lets stored or passed instances deserialize across compatible changes to the
     * class, rather than relying on a computed id that any field change would alter.
     */
    public static final long serialVersionUID = 4143631L;

    private int idcomment = 0;
    private String message = "";
    private String duration = "";
    /**
     * The only field with no default: it stays null until setUser is called, so readers must
     * expect null.
     */
    private User user;
    /**
     * The refusal flags are split into two kinds: these five are booleans, while badword, stop and
     * lockedaccount are ints that start at 0.
     */
    private boolean isbanneduser = false;
    private boolean isspamuser = false;
    private boolean isspam = false;
    private boolean spammer = false;
    private boolean tokeninCorrect = false;
    private int badword = 0;
    private int stop = 0;
    private int lockedaccount = 0;

    public int getIdcomment() {
        return idcomment;
    }

    public void setIdcomment(int idcomment) {
        this.idcomment = idcomment;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Accessor names vary: the three is-prefixed flags use getIs..., while spammer and
     * tokeninCorrect use is..., so keep these exact names for anything that finds properties by
     * name.
     */
    public boolean getIsbanneduser() {
        return isbanneduser;
    }

    public void setIsbanneduser(boolean isbanneduser) {
        this.isbanneduser = isbanneduser;
    }

    public boolean getIsspamuser() {
        return isspamuser;
    }

    public void setIsspamuser(boolean isspamuser) {
        this.isspamuser = isspamuser;
    }

    public boolean getIsspam() {
        return isspam;
    }

    public void setIsspam(boolean isspam) {
        this.isspam = isspam;
    }

    public boolean isSpammer() {
        return spammer;
    }

    public void setSpammer(boolean spammer) {
        this.spammer = spammer;
    }

    public boolean isTokeninCorrect() {
        return tokeninCorrect;
    }

    public void setTokeninCorrect(boolean tokeninCorrect) {
        this.tokeninCorrect = tokeninCorrect;
    }

    public int getBadword() {
        return badword;
    }

    public void setBadword(int badword) {
        this.badword = badword;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getLockedaccount() {
        return lockedaccount;
    }

    public void setLockedaccount(int lockedaccount) {
        this.lockedaccount = lockedaccount;
    }
}

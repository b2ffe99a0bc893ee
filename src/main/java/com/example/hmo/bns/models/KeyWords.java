/*
 * Serializable bean for one keyword. Its id, title, int action code and boolean follow flag start
 * at 0, empty or false, and change only through the setters.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A keyword the user follows; typeAction 1 means followed, any other value unfollowed.
 */
public class KeyWords implements Serializable {
    public static final long serialVersionUID = 4233631L;

    private int id = 0;
    private String title = "";
    /**
     * Example: 1 reads as followed, while 0 (the default) or 2 reads as unfollowed.
     */
    private int typeAction = 0;
    /**
     * Kept apart from typeAction; nothing here keeps the two in step, so a caller that changes one
     * must also set the other.
     */
    private boolean follow = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeAction() {
        return typeAction;
    }

    public void setTypeAction(int typeAction) {
        this.typeAction = typeAction;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}

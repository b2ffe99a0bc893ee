package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A user tagged in a comment: the @name shown in the text and the key sent to the server.
 */
public class Tagusername implements Serializable {
    /**
     * Changing this number stops tags serialized under the old one from being read back.
     */
    public static final long serialVersionUID = 4323631L;

    private String username = "";
    private String email = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

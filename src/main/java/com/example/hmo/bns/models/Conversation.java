/*
 * Holds a conversation's raw list of messages and a flag for whether the other side is currently
 * typing. Both fields are initialised, so a new instance has an empty list and typing set to
 * false.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Conversation implements Serializable {
    public static final long serialVersionUID = 4543633L;

    public Boolean isTyping() {
        return typing;
    }

    public void setTyping(Boolean typing) {
        this.typing = typing;
    }

    public ArrayList getMessages() {
        return messages;
    }

    public void setMessages(ArrayList messages) {
        this.messages = messages;
    }

    private ArrayList messages = new ArrayList();
    private Boolean typing = false;

}

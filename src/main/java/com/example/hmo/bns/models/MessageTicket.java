/*
 * Serializable holder for one message in a support thread. It stores the message id, a time
 * string, the text, a list of attachments, its author as a User and a view type that defaults to
 * 0.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageTicket implements Serializable{


    public static final long serialVersionUID = 4743631L;

    private int     id;
    private String  temps;
    private String  textmessage;
    /**
     * Starts as an empty list, so the getter returns a non-null list until setAttachmentsmessage
     * replaces it. The setter stores the list it is given.
     */
    private ArrayList attachmentsmessage = new ArrayList();
    private int     viewType = 0;
    private User    user;

    public ArrayList getAttachmentsmessage() {
        return attachmentsmessage;
    }

    public int getId()
    {
        return id;
    }

    public String getTemps()
    {
        return temps;
    }

    public String getTextmessage()
    {
        return textmessage;
    }

    public User getUser() {
        return user;
    }

    public int getViewType() {
        return viewType;
    }

    public void setAttachmentsmessage(ArrayList attachmentsmessage) {
        this.attachmentsmessage = attachmentsmessage;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setTemps(String temps)
    {
        this.temps = temps;
    }

    public void setTextmessage(String textmessage)
    {
        this.textmessage = textmessage;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A file attached to a support ticket message; attachmentcontent is its url.
 */
public class MessageAttachment implements Serializable {
    public static final long serialVersionUID = 4283631L;

    /**
     * Starts at 0 until set.
     */
    private int id = 0;
    /**
     * Empty, not null, until set, so check it before loading the url.
     */
    private String attachmentcontent = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAttachmentcontent() {
        return attachmentcontent;
    }

    public void setAttachmentcontent(String attachmentcontent) {
        this.attachmentcontent = attachmentcontent;
    }
}

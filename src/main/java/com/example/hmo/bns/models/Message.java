package com.example.hmo.bns.models;

/**
 * One chat line kept for the message notification, which replays them all in a MessagingStyle.
 * The timestamp is the moment the line was received.
 */
public class Message {
    private CharSequence text;
    private CharSequence sender;
    /**
     * May be null; the constructor stores whatever it is given.
     */
    private String photo;
    private long timestamp;

    public Message(CharSequence text, CharSequence sender, String photo) {
        this.text = text;
        this.sender = sender;
        this.photo = photo;
        // Set once at creation, not passed in, so replayed lines keep their arrival time.
        this.timestamp = System.currentTimeMillis();
    }

    public String getPhoto() {
        return photo;
    }

    public CharSequence getSender() {
        return sender;
    }

    public CharSequence getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

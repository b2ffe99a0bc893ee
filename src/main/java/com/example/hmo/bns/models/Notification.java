/*
 * Models one user notification: the user it concerns, a type code, an optional linked news or feed
 * item, seen and clicked flags, a time string and a raw text with placeholder tokens. setText
 * stores the raw form, and getText turns it into display text by swapping each known token for a
 * localized string from resources.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.io.Serializable;

import ma.safe.bnflash.R;

public class Notification implements Serializable {
    public static final long serialVersionUID = 4523631L;

    private User user;
    private int id, contentToPing = 0;
    private int Type;
    private News news;
    private NewsFeed newsFeed;
    /**
     * Both flags start false for a new notification.
     */
    private boolean seen = false, clicked = false;
    private String text, time;


    public int getContentToPing() {
        return contentToPing;
    }

    public int getId() {
        return id;
    }

    public News getNews() {
        return news;
    }

    public NewsFeed getNewsFeed() {
        return newsFeed;
    }

    /**
     * Each replace swaps every occurrence and returns a new string, so the stored text keeps its
     * tokens and each call formats it afresh. text must be set first. {comment} is replaced before
     * {commentfeed} without clashing, because {commentfeed} never contains the exact token
     * {comment}.
     */
    public String getText(Context context) {

        String text_formatted = text ;
        text_formatted  = text_formatted.replace("{personne}",context.getResources().getString(R.string.notif_personne));
        text_formatted  = text_formatted.replace("{aimecom}",context.getResources().getString(R.string.notif_aimecom));
        text_formatted  = text_formatted.replace("{followyou}",context.getResources().getString(R.string.followyou));
        text_formatted  = text_formatted.replace("{comment}",context.getResources().getString(R.string.replyyourcomment));
        text_formatted  = text_formatted.replace("{et}",context.getResources().getString(R.string.and));
        text_formatted  = text_formatted.replace("{autresaimentcom}",context.getResources().getString(R.string.autresaimentcom));
        return text_formatted.replace("{commentfeed}",context.getResources().getString(R.string.commentyourfeed));

    }


    public String getTime() {
        return time;
    }

    public int getType() {
        return Type;
    }

    public User getUser() {
        return user;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isSeen() {
        return seen;
    }


    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setContentToPing(int contentToPing) {
        this.contentToPing = contentToPing;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public void setNewsFeed(NewsFeed newsFeed) {
        this.newsFeed = newsFeed;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

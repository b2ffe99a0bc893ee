/*
 * Holds one social feed entry: its id, posting time, text, author, type code, untyped content and
 * news payloads, the comment it refers to, five reaction counters and its comments. Loading and
 * posting go through DAOG2, and getAds builds an ad placeholder with type 99.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DAOG2;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public class NewsFeed implements Serializable {

    public static final long serialVersionUID = (long)422255637;

    int id;
    int contentId;
    String time;
    String postText;
    User user;
    int type;
    /**
     * content, news and originalComment are typed as Object, so readers must cast them.
     */
    Object content;
    Object news;
    Object originalComment;
    private int clikes;
    private int chaha;
    private int cwow;
    private int csad;
    private int cangry;
    /**
     * The comment total is kept apart from the comments list, so it need not equal
     * comments.size().
     */
    private int ttcomments = 0;
    private ArrayList comments = new ArrayList();

    /**
     * A default NewsFeed with only type set to 99; every other field keeps its Java default.
     */
    public static NewsFeed getAds() {
        NewsFeed newsfeed = new NewsFeed();
        newsfeed.setType(99);
        return newsfeed;
    }

    /**
     * Delegates to DAOG2 with the arguments in the same order and lets every declared I/O, crypto
     * and JSON exception reach the caller.
     */
    public static ArrayList loadNewsFeed(int start, int countrygo, Context c, int rubrique, int newssize) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        return DAOG2.loadNewsFeed(start,countrygo,c,rubrique,newssize);
    }

    /**
     * Hands the whole entry to DAOG2; nothing comes back to the caller.
     */
    public static void newNewsFeedContent(NewsFeed newsfeed, Context c) {
        DAOG2.addNewNewsFeedContent(newsfeed,c);
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getPostText() {
        return postText;
    }

    public User getUser() {
        return user;
    }

    public int getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }

    public int getClikes() {
        return clikes;
    }

    public int getChaha() {
        return chaha;
    }

    public int getCwow() {
        return cwow;
    }

    public int getCsad() {
        return csad;
    }

    public int getCangry() {
        return cangry;
    }



    public int getContentId() {
        return contentId;
    }

    public Object getNews() {
        return news;
    }

    public Object getOriginalcomment() {
        return originalComment;
    }

    public int getTtcomments() {
        return ttcomments;
    }

    public ArrayList getComments() {
        return comments;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setClikes(int clikes) {
        this.clikes = clikes;
    }

    public void setChaha(int chaha) {
        this.chaha = chaha;
    }

    public void setCwow(int cwow) {
        this.cwow = cwow;
    }

    public void setCsad(int csad) {
        this.csad = csad;
    }

    public void setCangry(int cangry) {
        this.cangry = cangry;
    }


    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setNews(Object news) {
        this.news = news;
    }

    public void setOriginalcomment(Object originalcomment) {
        this.originalComment = originalcomment;
    }

    public void setTtcomments(int ttcomments) {
        this.ttcomments = ttcomments;
    }

    public void setComments(ArrayList comments) {
        this.comments = comments;
    }

    /**
     * Adds the five c-counters, so clikes 2, chaha 1 and the rest 0 give 3.
     */
    public int totalReactions() {
        return getClikes()+getChaha()+getCwow()+getCsad()+getCangry();
        }
}

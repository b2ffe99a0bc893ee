/*
 * A serializable model of a user post, holding text, author, location, link-preview fields,
 * counters, comments and moderation flags. like and unlike update the local DBS record first, then
 * call DAOG2 with flag 1 or 0, then send an analytics event through Tools.trackFirebase. isLiked
 * and isNotifPostDisabled read their answers from DBS, and postsListToString joins the content ids
 * of News items into a comma-separated string.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;

public class UserContent implements Serializable {
    /**
     * Pins the serialization stream version so serialized posts stay readable after compatible
     * class changes.
     */
    public static final long serialVersionUID = 455232637L;
    private int id;
    private String text;
    private User user;
    private City location;
    private String linkUrl = "";
    private String linkTitle = "";
    private String linkPhoto = "";
    private String time = "";
    private int likes = 0;
    private int shares = 0;
    private int totalComments = 0;
    private boolean showingMore = false;
    /**
     * Has no setter; callers fill it by adding to the list that getComments returns, which is this
     * same field.
     */
    private ArrayList comments = new ArrayList();

    private User userContentProfile;
    private String userContent = "";
    private String tempsContent = "0";
    /**
     * The capitalized field is reached only through getPhotouserContent and setPhotouserContent.
     */
    private String PhotouserContent = "";
    private int typeContent = 0;
    private String photo = "";
    private String linkDescription = "";
    private int contentToPing = 0;
    private boolean hasHistory = false;
    private boolean approveFirst = false;
    private boolean inReview = false;


    /**
     * Collects the content ids of posts that carry content, separated by commas. For example,
     * posts whose contents have ids 3 and 8, plus one post with null content, give "3,8". A null
     * post throws inside the try and is skipped.
     */
    public static String postsListToString(ArrayList<News> posts) {
        String list = "";
        for (News n : posts) {
            try {
                if (n.getContent() != null) {
                    if (list.isEmpty()) {
                        list = list + n.getContent().getId();
                    } else {
                        list = list + "," + n.getContent().getId();
                    }
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    public boolean isInReview() {
        return inReview;
    }

    public void setInReview(boolean inReview) {
        this.inReview = inReview;
    }

    /**
     * Marks the post liked in DBS, then reports it through DAOG2 with flag 1. These two calls are
     * not wrapped, so a failure in either reaches the caller and the analytics event is skipped.
     * Only a tracking failure is ignored.
     */
    public void like(Context c) {
        DBS db = DBS.getInstance(c);
        db.likePost(this);
        DAOG2.likePost(c, this, 1);
        try {
            // The event value is always the text "1", whatever the post's like count.
            Tools.trackFirebase(c, "likePost", "" + 1);
        } catch (Exception e) {
        }
    }

    /**
     * The reverse of like: it removes the local like and sends flag 0 to DAOG2. A failure in
     * either call propagates in the same way.
     */
    public void unlike(Context c) {
        DBS db = DBS.getInstance(c);
        db.unlikePost(this);
        DAOG2.likePost(c, this, 0);
        try {
            Tools.trackFirebase(c, "unlikePost", "" + 1);
        } catch (Exception e) {
        }
    }

    /**
     * Asks DBS whether notifications for this post are turned off, and reports false when the
     * lookup throws.
     */
    public boolean isNotifPostDisabled(Context context) {
        try {
            DBS db = DBS.getInstance(context);
            return db.isDisabledPostNotif(this);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike isNotifPostDisabled, this has no try, so a DBS error reaches the caller. The result
     * is a boxed Boolean taken straight from DBS.
     */
    public Boolean isLiked(Context c) {
        DBS db = DBS.getInstance(c);
        return db.isPostLiked(this);
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public boolean isApproveFirst() {
        return approveFirst;
    }

    public void setApproveFirst(boolean approveFirst) {
        this.approveFirst = approveFirst;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }

    public int getContentToPing() {
        return contentToPing;
    }

    public void setContentToPing(int contentToPing) {
        this.contentToPing = contentToPing;
    }

    public ArrayList getComments() {
        return comments;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotouserContent() {
        return PhotouserContent;
    }

    public void setPhotouserContent(String photouserContent) {
        PhotouserContent = photouserContent;
    }

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    public String getTempsContent() {
        return tempsContent;
    }

    public void setTempsContent(String tempsContent) {
        this.tempsContent = tempsContent;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    public User getUserContentProfile() {
        return userContentProfile;
    }

    public void setUserContentProfile(User userContentProfile) {
        this.userContentProfile = userContentProfile;
    }

    public boolean isShowingMore() {
        return showingMore;
    }

    public void setShowingMore(boolean showingMore) {
        this.showingMore = showingMore;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public City getLocation() {
        return location;
    }

    public void setLocation(City location) {
        this.location = location;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkPhoto() {
        return linkPhoto;
    }

    public void setLinkPhoto(String linkPhoto) {
        this.linkPhoto = linkPhoto;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    /**
     * Builds the public preview link by appending the numeric post id to a fixed URL prefix; for
     * example, id 57 ends the link with "57".
     */
    public String sharingLink() {
        return Helpers.startBuilder("https://www.postsite.example/PostPreview/").append(getId()).toString();
    }
}

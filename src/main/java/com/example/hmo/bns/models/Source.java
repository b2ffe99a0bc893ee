/*
 * Describes a news source, covering its profile, counters and ad unit settings, and offers static
 * and instance helpers for follow and ban state. Reads of that state go to the local DBS store.
 * Follow and ban changes are written there first and then sent to the server through DAOG2.
 * getAllSourcesWithScore and getFollowedSources return an empty list on any failure instead of
 * throwing.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;

import java.io.Serializable;
import java.util.ArrayList;

public class Source implements Serializable {
    public static final long serialVersionUID = 299837;
    
    private int id=0, isverified=0, totalnews, views, type=0, followers, score = 0;

    /**
     * Ad unit fields start as empty strings rather than null. The profile strings have no initial
     * value and stay null until set.
     */
    private String name, description, phonesource, url, adressesource, emailsource, iconsource, bgcolor, nativeadsadunit="";
    private String interstitialadunit="", nativeadsRelatedadunit="";
    private boolean revenuShare=false, fullcontent=false;
    /**
     * From the server's follow list: the source's edition, and typeAction 1 followed, any other
     * value unfollowed.
     */
    private int edition = 0, typeAction = 0;
    private boolean follow = false;

    public String getAdressesource() {
        return adressesource;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getDescription() {
        return description;
    }

    public String getEmailsource() {
        return emailsource;
    }

    public int getFollowers() {
        return followers;
    }

    public String getIconsource() {
        return iconsource;
    }

    public int getId() {
        return id;
    }

    public String getInterstitialadunit() {
        return interstitialadunit;
    }

    public int getIsverified() {
        return isverified;
    }

    public String getName() {
        return name;
    }

    public String getNativeadsRelatedadunit() {
        return nativeadsRelatedadunit;
    }

    public String getNativeadsadunit() {
        return nativeadsadunit;
    }

    public String getPhonesource() {
        return phonesource;
    }

    public int getScore() {
        return score;
    }

    public int getTotalnews() {
        return totalnews;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getViews() {
        return views;
    }

    public boolean isFullcontent() {
        return fullcontent;
    }

    public boolean isRevenuShare() {
        return revenuShare;
    }

    public void setAdressesource(String adressesource) {
        this.adressesource = adressesource;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmailsource(String emailsource) {
        this.emailsource = emailsource;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFullcontent(boolean fullcontent) {
        this.fullcontent = fullcontent;
    }

    public void setIconsource(String iconsource) {
        this.iconsource = iconsource;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterstitialadunit(String interstitialadunit) {
        this.interstitialadunit = interstitialadunit;
    }

    public void setIsverified(int isverified) {
        this.isverified = isverified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeadsRelatedadunit(String nativeadsRelatedadunit) {
        this.nativeadsRelatedadunit = nativeadsRelatedadunit;
    }

    public void setNativeadsadunit(String nativeadsadunit) {
        this.nativeadsadunit = nativeadsadunit;
    }

    public void setPhonesource(String phonesource) {
        this.phonesource = phonesource;
    }

    public void setRevenuShare(boolean revenuShare) {
        this.revenuShare = revenuShare;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTotalnews(int totalnews) {
        this.totalnews = totalnews;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public static ArrayList getAllSourcesWithScore(Context contxt){
        try{
            DBS db = DBS.getInstance(contxt);
            return db.getAllSourcesWithScore();
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * Stores the source locally, then sends the follow or unfollow to the server, passing bn to
     * both. Each step has its own try, so a failed local insert does not stop the server call, and
     * both kinds of failure are silent.
     */
    public static void insertSource(Context contxt, Source source, Boolean bn){
        try {
            DBS db = DBS.getInstance(contxt);
            db.insertSource(source, bn);
        }catch (Exception e) { }
        try {
            DAOG2.followorunfollowSource(source, contxt, bn);
        }catch (Exception e) { }
    }

    /**
     * The answer comes from the static DBS.isSourceFollowedOrUnfollowed, given the id and the bn
     * flag.
     */
    public static boolean isSourceFollowedById(Context contxt, int sourceId, Boolean bn){
        DBS db = DBS.getInstance(contxt);
        return DBS.isSourceFollowedOrUnfollowed(sourceId, bn);
    }

    /**
     * Builds comma-joined ids with no trailing separator, so ids 2 and 5 give "2,5". There is no
     * per-element catch, so a null element throws.
     */
    public static String SourceListToString(ArrayList<Source> sources){
        String Engs="";
        for (Source event: sources) {
            Engs = Engs.isEmpty() ? Engs + event.getId() : Engs + "," + event.getId();
        }
        return Engs;
    }

    /**
     * limit is passed through to the store query, and any failure gives an empty list.
     */
    public static ArrayList getFollowedSources(Context contxt, Boolean bn, int limit){
        try{
            DBS db = DBS.getInstance(contxt);
            return db.getAllFollowedOrUnfollowedSources(bn, limit);
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public boolean isSourceFollowed(Context contxt, Boolean bn){
        DBS db = DBS.getInstance(contxt);
        return DBS.isSourceFollowedOrUnfollowed(getId(), bn);
    }

    public static ArrayList getAllBannedSources(Context contxt){
        DBS db = DBS.getInstance(contxt);
        return db.bannedSources();
    }

    /**
     * The local ban table changes first and the server sync is triggered second; banne follows the
     * same order.
     */
    public void unbanne(Context contxt){
        DBS db = DBS.getInstance(contxt);
        db.unbanneSource(this);
        DAOG2.updateBannedSources(contxt);
    }

    public void banne(Context contxt){
        DBS db = DBS.getInstance(contxt);
        db.banneSource(this);
        DAOG2.updateBannedSources(contxt);
    }

    public static boolean isSourceBanned(Context contxt, int sourceId){
        DBS db = DBS.getInstance(contxt);
        return db.isSourceBanned(sourceId);
    }

    /**
     * Wraps every id in '*' on both sides: banned ids 4 and 9 give "*4*9*", and no banned sources
     * give "*". Because each id is fenced, a search for "*4*" cannot match inside "*14*".
     */
    public static String bannedSourcesString(Context contxt){
        String bs="*";
        ArrayList<Source> sources = getAllBannedSources(contxt);
        for (Source bnsource: sources){
            bs += bnsource.getId() + "*";
        }
        return bs;
    }

    /**
     * Same lookup as isSourceBanned, using this source's own id.
     */
    public boolean isBanned(Context contxt){
        return isSourceBanned(contxt, getId());
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public int getTypeAction() {
        return typeAction;
    }

    public void setTypeAction(int typeAction) {
        this.typeAction = typeAction;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}

/*
 * Describes a news topic and gathers static helpers that read and change which topics are
 * followed. Follow state lives in the local DBS store. follow and unfollow also push preferences
 * through DAOG2, and unfollow and subscribeFCMTopics change Firebase Cloud Messaging topic
 * subscriptions. Most helpers catch and drop exceptions, returning an empty list or doing nothing
 * when a storage or network call fails.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.Serializable;
import java.util.ArrayList;

public class Topic implements Serializable {
    public static final long serialVersionUID = 455637L;

    private String title;
    private String description;
    private String cover;
    private int id = 0, edition = 0, ordre = 0, local = 0;

    private String bgCover;
    private boolean selected = false;
    private ArrayList<Source> sources = new ArrayList<>();
    private int score = 0;

    private String photo;
    private int views;
    private int nbrnews;
    private int totalnews;
    private int followers;
    private int type;
    /**
     * From the server's follow list: typeaction 1 followed, any other value unfollowed.
     */
    private int typeaction = 0;
    private boolean follow = false;
    private boolean interest = false;


    /**
     * Joins ids with commas: topics 3 and 17 give "3,17", and an empty list gives "". The comma
     * variable stays empty, so the first id is written alone.
     */
    public static String TopicListToString(ArrayList<Topic> topics) {
        String result = "";
        String comma = "";
        for (Topic t : topics) {
            if (result.isEmpty())
                result = new StringBuilder().append(comma).append(t.getId()).toString();
            else
                result = new StringBuilder().append(result).append(",").append(t.getId()).toString();
        }
        return result;
    }

    /**
     * Passes first and order through to DBS unchanged and returns an empty list if the query
     * throws. The return type is a raw ArrayList, though it holds Topic items.
     */
    public static ArrayList getFollowedTopics(Context context, Boolean first, int order) {
        ArrayList<Topic> topics = new ArrayList<>();
        try {
            topics = DBS.getInstance(context).getAllFollowedOrUnfollowedTopics(first, order);
        } catch (Exception ec) {
        }
        return topics;
    }

    /**
     * Unlike getFollowedTopics, this catches no exception, so DBS failures reach the caller.
     */
    public static ArrayList<Topic> followedTopics(Context context) {
        ArrayList<Topic> topics = DBS.getInstance(context).followedTopics();
        return topics;
    }

    public static boolean isTopicFollowed(Context context, int id, Boolean first) {
        return DBS.getInstance(context).isTopicFollowedOrUnfollowed(id, first);
    }

    /**
     * Subscribes to "c_" plus the id of each city City.getfollowedLocalCities returns for 0. It
     * then subscribes to Tools.topicName of each followed topic, then to "topic_" plus the default
     * edition, "_" and the default local; edition 2 and local 5 give "topic_2_5". The cities use a
     * separate try, so a city failure does not stop topic subscriptions. Inside the second try, a
     * failure skips the remaining topics and the edition topic.
     */
    public static void subscribeFCMTopics(Context context) {
        ArrayList<Topic> followedtopics = new ArrayList<>();
        ArrayList<City> localcities = new ArrayList<>();
        localcities = City.getfollowedLocalCities(context, 0);

        try {
            for (City c : localcities)
                FirebaseMessaging.getInstance().subscribeToTopic("c_" + c.getId());
        } catch (Exception ec) {
        }

        try {
            followedtopics = followedTopics(context);
            for (Topic t : followedtopics)
                FirebaseMessaging.getInstance().subscribeToTopic(Tools.topicName(t.getId()));
            FirebaseMessaging.getInstance().subscribeToTopic("topic_" + Tools.defaultEdition(context) + "_" + Tools.defaultLocal(context));
        } catch (Exception ec) {
        }
    }

    /**
     * Wraps every id in asterisks: ids 3 and 17 give "*3*17*", and no followed topics give "*". A
     * search for "*3*" then cannot match id 31. followedTopics is not guarded here, so its
     * exceptions reach the caller.
     */
    public static String followedTopicsString(Context context) {
        String txtTopics = "*";
        ArrayList<Topic> followedTopicslst = new ArrayList<>();
        followedTopicslst = followedTopics(context);
        for (Topic topic : followedTopicslst) {
            txtTopics = new StringBuilder().append(txtTopics).append(topic.getId()).append("*").toString();
        }
        return txtTopics;
    }

    public static ArrayList<Topic> getAllTopics(Context context) {
        ArrayList<Topic> topics = DBS.getInstance(context).getAllTopics();
        return topics;
    }

    /**
     * Passes the five ints straight to DBS.getAllTopicsWithScoreN and returns an empty list if it
     * throws.
     */
    public static ArrayList<Topic> getAllTopicsWithScore(Context context, int top, int sports, int auto, int trash, int arts) {
        ArrayList<Topic> topics = new ArrayList<>();
        try {
            topics = DBS.getInstance(context).getAllTopicsWithScoreN(top, sports, auto, trash, arts);
        } catch (Exception ex) {
        }
        return topics;
    }

    /**
     * Stores the topic locally with the follow flag, then sends the same follow or unfollow
     * through DAOG2. Each step has its own try, so a local failure still lets the server call run.
     */
    public static void insertTopic(Context context, Topic topic, Boolean follow) {
        try {
            DBS.getInstance(context).insertTopic(topic, follow);
        } catch (Exception ex) {
        }
        try {
            DAOG2.followorunfollowTopic(topic, context, follow);
        } catch (Exception e) {
        }
    }

    /**
     * The local follow runs first; if it throws, DAOG2.updateUserServerPreferences is skipped. No
     * FCM subscription happens here; subscribeFCMTopics handles that.
     */
    public void follow(Context context) {
        try {
            DBS.getInstance(context).followTopic(this);
            DAOG2.updateUserServerPreferences(context);

        } catch (Exception e) {
        }
    }


    /**
     * The order is local unfollow, then server preferences, then FCM unsubscribe. An exception at
     * any step skips the later ones and is dropped.
     */
    public void unfollow(Context context) {
        try {
            DBS.getInstance(context).unfollowTopic(this);
            DAOG2.updateUserServerPreferences(context);

            FirebaseMessaging.getInstance().unsubscribeFromTopic(Tools.topicName(this.getId()));
        } catch (Exception e) {
        }
    }

    public static boolean isFollowing(Context context, int id) {
        return DBS.getInstance(context).isTopicFollowed(id);
    }

    /**
     * Returns a Topic with only type set to 1 and every other field at its default.
     */
    public static Topic getadsundertopics() {
        Topic topic = new Topic();
        topic.setType(1);
        return topic;
    }

    /**
     * Returns a Topic with only type set to 6 and every other field at its default.
     */
    public static Topic moreTopics() {
        Topic topic = new Topic();
        topic.setType(6);
        return topic;
    }

    public Topic() {
    }

    public String getBgCover() {
        return bgCover;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getEdition() {
        return edition;
    }

    public int getFollowers() {
        return followers;
    }

    public int getId() {
        return id;
    }

    public int getLocal() {
        return local;
    }

    public int getNbrnews() {
        return nbrnews;
    }

    public int getOrdre() {
        return ordre;
    }

    public String getPhoto() {
        return photo;
    }

    public int getScore() {
        return score;
    }

    public ArrayList<Source> getSources() {
        return sources;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalnews() {
        return totalnews;
    }

    public int getType() {
        return type;
    }

    public int getViews() {
        return views;
    }

    /**
     * Queries DBS on each call; the follow field set through setFollow is not consulted.
     */
    public boolean isFollowed(Context context) {
        return DBS.getInstance(context).isTopicFollowed(this.getId());
    }

    public boolean isInterest() {
        return interest;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBgCover(String bgCover) {
        this.bgCover = bgCover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }

    public void setLocal(int local) {
        this.local = local;
    }

    public void setNbrnews(int nbrnews) {
        this.nbrnews = nbrnews;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSources(ArrayList<Source> sources) {
        this.sources = sources;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalnews(int totalnews) {
        this.totalnews = totalnews;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getTypeaction() {
        return typeaction;
    }

    public void setTypeaction(int typeaction) {
        this.typeaction = typeaction;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}

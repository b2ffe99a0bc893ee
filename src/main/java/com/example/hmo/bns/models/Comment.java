/*
 * Represents a comment on a news item, with its votes, media fields, replies and moderation flags.
 * Votes are kept in two in-memory counters that mirror a per-device record in DBS: likeComment and
 * dislikeComment first call cleanLikes to withdraw any earlier reaction, then add the new one.
 * getScore turns the counters into a 0–5 rating, which drives the score badge and its text. Static
 * helpers build reply threads from a flat list and hand persistence and engagement tracking to DBS
 * and DAOG2.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Comment implements Serializable {

    private int id;
    private String comment;
    private User user;
    private int newsId=0;
    private int likecomment=0;
    private int dislikecomment=0;
    private int subcomment=0;
    /**
     * A back-link to the parent comment, set by addSubcomment.
     */
    private Comment originalComment;
    /**
     * The value 2 makes doMinimizeAlpha return true. No other value is checked in this class.
     */
    private int bann=0;
    private Boolean hideComment = false;
    private Boolean disablesubcomments = false;
    private ArrayList subComments = new ArrayList();
    private String audioLink="";
    /**
     * A stored score, read through getComScore. It is separate from the rating that getScore
     * computes from the vote counters.
     */
    private int score=0;
    private int scoreRelations=0;
    private int scoreReactions=0;
    private String ago;
    private int type=0;
    private String linkUrl="";
    private String linkTitle="";
    private String linkPhoto="";
    private String photoComment="";
    private int typeMedia=0;
    private boolean hasHistory=false;
    /**
     * Starts true, so a comment counts as approved unless it is set otherwise.
     */
    private boolean isApproved=true;
    private boolean clickApprove=false;

    public boolean isApproveSubcomments() {
        return approveSubcomments;
    }

    public void setApproveSubcomments(boolean approveSubcomments) {
        this.approveSubcomments = approveSubcomments;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    private boolean approveSubcomments=false;

    public int getTypeMedia() {
        return typeMedia;
    }

    public void setTypeMedia(int typeMedia) {
        this.typeMedia = typeMedia;
    }

    public String getPhotoComment() {
        return photoComment;
    }

    public void setPhotoComment(String photocomment) {
        this.photoComment = photocomment;
    }

    public String getLinkPhoto() {
        return linkPhoto;
    }

    public void setLinkPhoto(String linkPhoto) {
        this.linkPhoto = linkPhoto;
    }

    /**
     * Links the reply back to this comment before adding it, so a reply in the list always knows
     * its parent.
     */
    public void addSubcomment(Comment com) {
           com.setOriginalComment(this);
          this.getSubComments().add(com);

    }

    public int getType() {
        return type;
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getAgo() {
        return ago;
    }

    public void setAgo(String ago) {
        this.ago = ago;
    }

    /**
     * Computes likes / (likes + dislikes) × 5 in double arithmetic. For example, 3 likes and 1
     * dislike give 3 / 4 × 5 = 3.75.
     */
    public double getScore() {
        double sc=0;
try {


    double plu = (likecomment);
    double nb = likecomment + dislikecomment;
    sc = (plu / nb) * 5;
}
catch (Exception e)
{

}
        return sc;
    }

    public int getComScore() {
        return score;
    }

    public int getScoreRelations() {
        return scoreRelations;
    }

    public void setScoreRelations(int scoreRelations) {
        this.scoreRelations = scoreRelations;
    }

    public int getScoreReactions() {
        return scoreReactions;
    }

    public void setScoreReactions(int scoreReactions) {
        this.scoreReactions = scoreReactions;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    /**
     * Builds a comma-separated list of comment ids, for example "4,9,12". An empty list gives "".
     * A failure on one element is swallowed, and that element is simply left out.
     */
    public static String commentListToString(ArrayList comments) {
        String commentsstring="";
        for (Comment newspaper : (ArrayList<Comment>) comments) {
            try {

                if (commentsstring.isEmpty()) {
                    commentsstring = commentsstring + newspaper.getId();
                } else {
                    commentsstring =commentsstring + "," + newspaper.getId();
                }

            }
            catch (Exception e)
            {

            }

        }

        return commentsstring;
    }

    /**
     * The engagement is recorded locally before the user's score is computed and sent through
     * DAOG2.
     */
    public static void trackengagement(Context context, User user, int action) {
        DBS.trackengagement(user,action);
        DAOG2.trackEngagement(context,user,User.getUserScore(user));

    }

    private boolean tmpComment=false;

    /**
     * The badge needs more than 4 votes and a rating of at least 4. For example, 4 likes and 1
     * dislike make 5 votes at 4.0, which passes. 4 likes and no dislikes make only 4 votes, which
     * fails.
     */
    public boolean canDisplayScoreBadge()
    {
        if((dislikecomment+likecomment)>4 && getScore()>=4)
            return true;
        else
            return false;
    }

    public boolean doMinimizeAlpha()
    {
        if(getBann()==2)
            return true;
        else
            return false;
    }


    public ArrayList<Comment> getSubComments() {
        return subComments;
    }

    public void setSubComments(ArrayList subComments) {
        this.subComments = subComments;
    }



    public Comment getOriginalComment() {
        return originalComment;
    }

    public void setOriginalComment(Comment originalComment) {
        this.originalComment = originalComment;
    }

    public boolean isClickApprove() {
        return clickApprove;
    }

    public void setClickApprove(boolean clickApprove) {
        this.clickApprove = clickApprove;
    }

    /**
     * Scans the list in order and returns the user of the first comment whose id matches, or null
     * if no comment matches.
     */
    public static User getUserComment(ArrayList comments,int commentId) {

        new User();
        User user = null;
        for (Comment c :(ArrayList<Comment>) comments) {
            if(c.getId() == commentId)
            {
                user = c.getUser();
                break;
            }
        }
        return user;
    }

    public Boolean getDisablesubcomments() {
        return disablesubcomments;
    }

    public void setDisablesubcomments(Boolean disablesubcomments) {
        this.disablesubcomments = disablesubcomments;
    }

    /**
     * Returns false when the audio link is empty or holds the literal text "null". Any exception
     * also gives false.
     */
    public Boolean isAudio() {
        try {
            if (this.audioLink.equals("") || this.audioLink.equals("null") || this.audioLink==null)
                return false;
            else
                return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static final long serialVersionUID = 395857L;

    public int getDislikecomment() {
        return dislikecomment;
    }

    public void setDislikecomment(int dislikecomment) {
        this.dislikecomment = dislikecomment;
    }


    /**
     * Withdraws any earlier reaction first and then counts a dislike, recording 0 in DBS. For
     * example, with 3 likes and 1 dislike from a user who had liked the comment, the result is 2
     * likes and 2 dislikes, and the method returns 2.
     */
    public int dislikeComment(Context context)
    {
        cleanLikes(context);
        this.dislikecomment++;
        DBS.getInstance(context).likeComment(this.id,0);
        return this.dislikecomment;

    }

    /**
     * Reverses whatever reaction DBS holds for this comment on this device. It decrements the
     * matching counter and removes the record, so the next like or dislike is not counted twice.
     */
    public void cleanLikes( Context context)
    {
        if(DBS.getInstance(context).isCommentLiked(this.getId()))
        {
            this.likecomment--;
            DBS.getInstance(context).unlikeComment(this.id);

        }

        if(DBS.getInstance(context).isCommentDisliked(this.getId()))
        {
            this.dislikecomment--;
            DBS.getInstance(context).unlikeComment(this.id);

        }

    }

    /**
     * Because cleanLikes runs first, liking a comment that is already liked leaves the count
     * unchanged. With 3 likes, the like is withdrawn (2) and then added back (3).
     */
    public int likeComment(Context context)
    {
        cleanLikes(context);
        this.likecomment++;
        DBS.getInstance(context).likeComment(this.id,1);
        return this.likecomment;

    }

    public boolean isCommentLiked(Context context)
    {
        return DBS.getInstance(context).isCommentLiked(id);
    }

    public boolean isCommentDisliked(Context context)
    {
        return DBS.getInstance(context).isCommentDisliked(id);
    }

    public int getSubcomment() {
        return subcomment;
    }

    public void setSubcomment(int subcomment) {
        this.subcomment = subcomment;
    }

    public int getLikecomment() {
        return likecomment;
    }

    public void setLikecomment(int likecomment) {
        this.likecomment = likecomment;
    }

    /**
     * The "#.0" pattern gives one decimal place and no leading zero. For example, 3.75 gives
     * "3.8", 0.5 gives ".5" and 0 gives ".0".
     */
    public String getScoreString()
    {
        double score = getScore();
        DecimalFormat df = new DecimalFormat("#.0");
       return df.format(score);

    }

    public boolean isTmpComment() {
        return tmpComment;
    }

    public void setTmpComment(boolean tmpComment) {
        this.tmpComment = tmpComment;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Boolean getHideComment() {
        return hideComment;
    }

    public void setHideComment(Boolean hideComment) {
        this.hideComment = hideComment;
    }

    public int getId() {
        return id;
    }



    public void setId(int id) {
        this.id = id;
    }



    /**
     * Two comments are equal only when both the id and the temporary flag match, so a temporary
     * comment and a stored comment with the same id are not equal. The argument is cast to Comment
     * without a type check.
     */
    @Override
    public boolean equals(Object obj) {
        return this.getId() == ((Comment)obj).getId() && this.isTmpComment()==((Comment) obj).isTmpComment();

    }
    /**
     * Returns false when the DBS check throws.
     */
    public boolean isNotifCommentDisabled(Context context) {
        try {
            DBS.getInstance(context);
            return DBS.isDisabledCommentNotif(this);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public int getBann() {
        return bann;
    }

    public void setBann(int bann) {
        this.bann = bann;
    }

    /**
     * Passes the arguments on to DAOG2 and fills the last two parameters with null and 0.
     */
    public static void addComment(String ago, News news, Context context,String idc,int typemedia,int type,String audiofile) {
        DAOG2.addComment(ago,news,context,idc,typemedia,type,audiofile,null,0);
    }

    /**
     * Turns a flat list into threads: each top-level comment (subcomment 0), in input order, is
     * followed directly by its replies sorted by ascending id. For example, [A id 5 top, B id 9
     * reply to 5, C id 7 reply to 5, D id 3 top] becomes [A, C, B, D]. Replies whose parent is not
     * in the list are left out. The list is scanned in full for every top-level comment.
     */
    public static ArrayList manageSubComments(ArrayList pcomments)
    {
        ArrayList finalcomments = new ArrayList();
       ArrayList subcomments =new ArrayList<>();

        for (Comment comment : (ArrayList<Comment>) pcomments) {


            if (comment.getSubcomment() == 0) {
                finalcomments.add(comment);
                // The reply buffer is reused for each parent. addAll has already copied its
                // references into finalcomments, so clearing it here does not affect earlier
                // threads.
                subcomments.clear();
                for (Comment comment2 : (ArrayList<Comment>) pcomments) {
                    if(comment.getId() == comment2.getSubcomment())
                    {

                        subcomments.add(comment2);
                    }
                }


                Collections.sort(subcomments, new Comparator<Comment>() {
                    @Override
                    public int compare(Comment o1, Comment o2) {
                        try {
                            return o1.getId() - o2.getId();
                        }
                        catch (Exception e)
                        {
                            return 0;
                        }
                    }
                });
                finalcomments.addAll(subcomments);

            }
        }
        return finalcomments;

    }
}

/*
 * A lighter comment model used in the news feed, with the same vote counters and the same
 * DBS-backed like and dislike logic as Comment. Each vote first withdraws the device's earlier
 * reaction through cleanLikes, then adjusts a counter and records the new one. getScore rates the
 * comment from 0 to 5, and that rating decides both the score badge and whether the comment is
 * dimmed.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DBS;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CommentNewsFeed implements Serializable {

    private int id;
    private String comment;
    private User user;
    private int likecomment=0;
    private int dislikecomment=0;
    private int subcomment=0;
    private int bann=0;
    /**
     * Unlike Comment, replies added here get no link back to their parent.
     */
    private ArrayList subComments = new ArrayList();
    private String ago;


    public static final long serialVersionUID = 3954357L;
    public void addSubcomment(CommentNewsFeed com) {
        this.getSubComments().add(com);

    }
    public boolean canDisplayScoreBadge()
    {
        if((dislikecomment+likecomment)>4 && getScore()>=4)
            return true;
        else
            return false;
    }
    /**
     * Dims a comment that has more than 4 votes and a rating below 2, or one whose bann value is
     * 2. For example, 1 like and 4 dislikes make 5 votes at 1.0, so the comment is dimmed.
     */
    public boolean doMinimizeAlpha()
    {

        if((dislikecomment+likecomment)>4 && getScore()<2)
            return true;
        else if(getBann()==2)
            return true;
        else
            return false;
    }
    public String getAgo() {
        return ago;
    }
    public void setAgo(String ago) {
        this.ago = ago;
    }
    public int getDislikecomment() {
        return dislikecomment;
    }
    public void setDislikecomment(int dislikecomment) {
        this.dislikecomment = dislikecomment;
    }
    /**
     * The earlier reaction is withdrawn before the dislike is counted and recorded as 0, so the
     * counters reflect one reaction per device.
     */
    public int dislikeComment(Context context)
    {
        cleanLikes(context);
        this.dislikecomment++;
        DBS.getInstance(context).likeComment(this.id,0);
        return this.dislikecomment;

    }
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
     * Liking a comment that is already liked withdraws the like and adds it back, so the count
     * stays the same.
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
    public String getScoreString()
    {
        double score = getScore();
        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(score);

    }

    /**
     * Casting to double makes the division fractional. For example, 2 likes and 2 dislikes give 2
     * / 4 × 5 = 2.5.
     */
    public double getScore()
    {
        double score=0;
        try {
            score = ((this.likecomment) / ((double) this.likecomment + (double)this.dislikecomment) * 5);
        }
        catch (Exception e)
        {
            return 0;
        }
        return score;
    }
    public ArrayList getSubComments() {
        return subComments;
    }
    public void setSubComments(ArrayList subComments) {
        this.subComments = subComments;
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
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getBann() {
        return bann;
    }
    public void setBann(int bann) {
        this.bann = bann;
    }
}

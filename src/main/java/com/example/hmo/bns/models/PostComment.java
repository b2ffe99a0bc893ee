/*
 * Holds one comment or reply on a news post, with its vote counts, media attachments (audio, link
 * preview, photo), moderation flags and, once assembled, its child replies and parent link. Voting
 * goes through likeComment and dislikeComment. Each first undoes any vote the local DBS store
 * already records for this id, via cleanLikes, then bumps the in-memory count and writes the new
 * vote back, so memory and the store change together. Server-side work is handed to DAOG2, and the
 * static manageSubComments flattens a mixed list of Comment objects into parent-then-replies
 * order.
 */
package com.example.hmo.bns.models;

import android.content.Context;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PostComment implements Serializable {
    public static final long serialVersionUID = 395857;
    /**
     * Vote counts held in memory. likeComment, dislikeComment and cleanLikes adjust them in step
     * with the vote kept in the local store.
     */
    private int id, likecomment=0, dislikecomment=0;
    private String comment, ago;
    private User user;
    /**
     * subcomment is the id of the parent comment, and 0 marks a top-level comment, as
     * getCommentlevel and manageSubComments read it. A bann value of 2 makes doMinimizeAlpha true.
     * score is a stored value returned by getComScore and is separate from the ratio that getScore
     * computes.
     */
    private int newsId=0, subcomment=0, bann=0, score=0, scoreRelations=0, scoreReactions=0, type=0;
    /**
     * Boxed Booleans, so the constructor sets both to false to keep their getters from returning
     * null.
     */
    private Boolean hideComment, disablesubcomments; 

    private boolean hasHistory;
    private String audioLink = "", linkUrl="", linkTitle="", linkPhoto="", photoComment="";
    private int typeMedia=0;
    private boolean approveSubcomments = false;
    /**
     * Child replies attached through addSubcomment, each of which gets originalComment pointing
     * back to its parent.
     */
    private ArrayList<PostComment> subComments = new ArrayList<>();
    private PostComment originalComment;
    private  boolean isApproved = true, clickApprove = false;
    /**
     * The View last bound to this comment, kept so code holding the model can reach its row.
     */
    private View row;

    public PostComment(){
        hideComment = disablesubcomments = false;
        hasHistory = false;
    }

    public static void addComment(String action, News news, Context contxt, String src, int state, int commentid, String comment, Comment oldcomment) {
        // Passes every argument straight to DAOG2.addComment, adding a final argument of 0.
        DAOG2.addComment(action, news, contxt, src, state, commentid, comment, oldcomment, 0);
    }

    public void addSubcomment(PostComment comment){
        // Sets the back-link before adding, so each reply added this way can reach its parent.
        comment.setOriginalComment(this);
        getSubComments().add(comment);
    }

    public boolean canDisplayScoreBadge(){
        // Needs more than four votes and a rating of at least 4 out of 5. With 4 likes and 1
        // dislike there are 5 votes and 4/5*5 = 4.0, so the badge shows; with 3 likes and 2
        // dislikes the rating is 3.0, so it does not. The vote floor also keeps getScore away from
        // a zero denominator here.
        return (likecomment + dislikecomment > 4 && getScore() >= 4);
    }

    /**
     * Withdraws this device's existing vote, if any, from both the in-memory count and the store.
     * Both branches clear the stored vote through unlikePostComment.
     */
    public void cleanLikes(Context contxt){
        if(DBS.getInstance(contxt).isPostCommentLiked(getId())){
            likecomment--;
            DBS.getInstance(contxt).unlikePostComment(id);
        }
        if(DBS.getInstance(contxt).isPostCommentDisliked(getId())){
            dislikecomment--;
            DBS.getInstance(contxt).unlikePostComment(id);
        }
    }

    /**
     * Because cleanLikes runs first, switching from like to dislike moves one vote across: 5 likes
     * and 2 dislikes become 4 and 3.
     */
    public int dislikeComment(Context contxt){
        cleanLikes(contxt);
        dislikecomment++;
        // 0 records a dislike; likeComment records 1 through the same call.
        DBS.getInstance(contxt).likePostComment(id, 0);
        return dislikecomment;
    }

    public boolean doMinimizeAlpha(){
        return getBann() == 2;
    }

    public String getAgo() {
        return ago;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public int getBann() {
        return bann;
    }

    public int getComScore() {
        return score;
    }

    /**
     * Returns the user of the first comment whose id matches, or null when none matches or the
     * list is empty.
     */
    public static User getUserComment(ArrayList<PostComment> comments, int commentid) {
        User userComment = new User();
        for (PostComment comment : comments){
            if (comment.getId() == commentid){
                userComment = comment.getUser();
                return userComment;
            }
        }
        return null;
    }

    public String getComment() {
        return comment;
    }

    public Boolean getDisablesubcomments() {
        return disablesubcomments;
    }

    public int getDislikecomment() {
        return dislikecomment;
    }

    public Boolean getHideComment() {
        return hideComment;
    }

    public int getId() {
        return id;
    }

    public int getLikecomment() {
        return likecomment;
    }

    public String getLinkPhoto() {
        return linkPhoto;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Produces a flat list in which each top-level comment (subcomment 0) is followed directly by
     * its replies, sorted by ascending id, and top-level order stays as given. For example, [10
     * top, 12 reply to 10, 11 reply to 10, 13 top] becomes [10, 11, 12, 13]. A comment whose
     * subcomment names a reply, or an id absent from the list, is never added. The inner scan
     * covers the whole list once per parent, so the cost grows with the square of the list size.
     */
    public static ArrayList<Comment> manageSubComments(ArrayList<Comment> comments){
        ArrayList<Comment> finalList = new ArrayList<>();
        ArrayList<Comment> subCommentsList = new ArrayList<Comment>();
        for (Comment com: comments) {
            if(com.getSubcomment() == 0){
                finalList.add(com);
                // One buffer is reused for every parent. Clearing it is safe because the addAll
                // below copies its elements into finalList.
                subCommentsList.clear();
                for (Comment scom: comments) {
                    if(com.getId() == scom.getSubcomment()){
                        subCommentsList.add(scom);
                    }
                }
                Collections.sort(subCommentsList, new Comparator<Comment>() {
                    @Override
                    public int compare(Comment t, Comment t1) {
                        try {
                            // Orders replies by ascending id.
                            return t.getId() - t1.getId();
                        }catch (Exception e){
                            return 0;
                        }
                    }
                });
                finalList.addAll(subCommentsList);
            }
        }
        return finalList;
    }

    public int getNewsId() {
        return newsId;
    }

    public PostComment getOriginalComment() {
        return originalComment;
    }

    public String getPhotoComment() {
        return photoComment;
    }

    public View getRow() {
        return row;
    }

    /**
     * Rates likes as a share of all votes on a 0 to 5 scale: 3 likes and 1 dislike give 3/4*5 =
     * 3.75. Both operands are doubles, so with no votes at all the division is 0.0/0.0 and the
     * result is NaN, not 0.0.
     */
    public double getScore() {
        double val = 0.0;
        try {
            double a = likecomment, b = likecomment + dislikecomment;
            val = (a / b) * 5;
        }catch (Exception e){ }
        return val;
    }

    public int getScoreReactions() {
        return scoreReactions;
    }

    public int getScoreRelations() {
        return scoreRelations;
    }

    public String getScoreString() {
        double val = getScore();
        // One decimal place with the default half-even rounding, so 3.75 prints as "3.8". The "#"
        // pattern allows no leading zero, so 0.5 prints as ".5".
        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(val);
    }

    public ArrayList<PostComment> getSubComments() {
        return subComments;
    }

    public int getSubcomment() {
        return subcomment;
    }

    public int getType() {
        return type;
    }

    public int getTypeMedia() {
        return typeMedia;
    }

    public User getUser() {
        return user;
    }

    public boolean isApproveSubcomments() {
        return approveSubcomments;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public Boolean isAudio(){
        try {
            // Empty text and the literal text "null" both count as no audio. A null link makes
            // equals throw, and the catch turns that into false as well.
            if(this.audioLink.equals("") || this.audioLink.equals("null") || this.audioLink == null){
                return false;
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public boolean isClickApprove() {
        return clickApprove;
    }

    public boolean isCommentDisliked(Context contxt){
        return DBS.getInstance(contxt).isPostCommentDisliked(id);
    }

    public boolean isCommentLiked(Context contxt){
        return DBS.getInstance(contxt).isPostCommentLiked(id);
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    /**
     * Any failure reading the store reports the notification as not disabled.
     */
    public boolean isNotifPostCommentDisabled(Context contxt){
        try{
            DBS db = DBS.getInstance(contxt);
            return db.isDisabledPostCommentNotif(this);
        }catch (Exception e){
            return  false;
        }
    }

    public int likeComment(Context contxt){
        cleanLikes(contxt);
        likecomment++;
        // 1 marks a like in the store, mirroring the 0 that dislikeComment uses.
        DBS.getInstance(contxt).likePostComment(id, 1);
        return likecomment;
    }

    public void setAgo(String ago) {
        this.ago = ago;
    }

    public void setApproveSubcomments(boolean approveSubcomments) {
        this.approveSubcomments = approveSubcomments;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public void setBann(int bann) {
        this.bann = bann;
    }

    /**
     * Records the engagement locally first, then sends User.getUserScore(user) to the server
     * through DAOG2.
     */
    public static void trackengagement(Context contxt, User user, int value){
        DBS.trackengagement(user, value);
        DAOG2.trackEngagement(contxt, user, User.getUserScore(user));
    }

    public void setClickApprove(boolean clickApprove) {
        this.clickApprove = clickApprove;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDisablesubcomments(Boolean disablesubcomments) {
        this.disablesubcomments = disablesubcomments;
    }

    public void setDislikecomment(int dislikecomment) {
        this.dislikecomment = dislikecomment;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public void setHideComment(Boolean hideComment) {
        this.hideComment = hideComment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikecomment(int likecomment) {
        this.likecomment = likecomment;
    }

    public void setLinkPhoto(String linkPhoto) {
        this.linkPhoto = linkPhoto;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setOriginalComment(PostComment originalComment) {
        this.originalComment = originalComment;
    }

    public void setPhotoComment(String photoComment) {
        this.photoComment = photoComment;
    }

    public void setRow(View row) {
        this.row = row;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreReactions(int scoreReactions) {
        this.scoreReactions = scoreReactions;
    }

    public void setScoreRelations(int scoreRelations) {
        this.scoreRelations = scoreRelations;
    }

    /**
     * Raw list type, so elements are not checked as PostComment here, though getSubComments
     * returns them typed as such.
     */
    public void setSubComments(ArrayList subComments) {
        this.subComments = subComments;
    }

    public void setSubcomment(int subcomment) {
        this.subcomment = subcomment;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeMedia(int typeMedia) {
        this.typeMedia = typeMedia;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 0 for a comment on the post, 1 for a reply to a comment.
     */
    public int getCommentlevel() {
        return subcomment == 0 ? 0 : 1;
    }
}

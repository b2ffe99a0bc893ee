/*
 * Caches the child views of a row_comment row as public fields, so CommentAdapter.onBindViewHolder
 * and the objects it creates can reach them directly. All lookups happen once, in the constructor,
 * through findViewById on the inflated item view. Each result is cast to the widget type the field
 * declares, so if the layout changes a widget's type, creating the holder fails with a
 * ClassCastException. An id missing from the layout leaves its field null, and the first bind that
 * touches that field throws. The holder is also passed to the like, dislike, reply and follow
 * listeners. The follow task hides followblock on it after its request returns.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class CommentAdapter$myViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout blockReply;
    public LinearLayout blockapprove;
    public LinearLayout blockcountreaction;
    public LinearLayout blockreactions;
    /**
     * Shown or hidden by the adapter's subcomment rules, and it carries the same click listener as
     * subComments, which opens the subcomment popup.
     */
    public RelativeLayout blocksubcomment;
    public TextView commentDislikes;
    public LinearLayout commentDislikesZone;
    /**
     * Typed as a plain View because only a long-click listener is attached to it.
     */
    public View commentFullZone;
    public TextView commentLikes;
    public LinearLayout commentLikesZone;
    public TextView commentText;
    public TextView commentTimeAgo;
    public TextView commentUserName;
    public TextView countcomments;
    public TextView countdislikes;
    public TextView countlikes;
    /**
     * Each like and dislike action has a text button and an image button. Both receive the same
     * listener instance. Only the image button is recoloured to show the current state.
     */
    public TextView dislikeCommentBtn;
    public ImageButton dislikeCommentImgBtn;
    public TextView domainlink;
    public TextView edited;
    /**
     * Hidden on every bind, and hidden again by the follow task once a follow succeeds.
     */
    public LinearLayout followblock;
    public TextView followtext;
    /**
     * The adapter gives it a listener but sets it to GONE on every row. Reporting from a row goes
     * through signaler instead.
     */
    public ImageButton ic_report;
    public ImageView icclosetooltip;
    public ImageView ic_comments;
    public ImageView ic_dislikes;
    /**
     * Receives the photo of the user named in the subcomment summary text.
     */
    public ImageView ic_image_load;
    public ImageView ic_likes;
    public ImageView img_comment;
    public TextView karma;
    public TextView likeCommentBtn;
    public ImageButton likeCommentImgBtn;
    /**
     * Kept as a plain View because it is only toggled and made clickable. Its text, domain and
     * image parts live in the next fields.
     */
    public View link_preview;
    public TextView link_preview_text;
    public ImageView link_preview_image;
    /**
     * Looked up through R.id.replayCommentBtn, so the field name and the id are spelled
     * differently. Keep that in mind when searching the layout.
     */
    public TextView replyCommentBtn;
    public ImageButton replyCommentImgBtn;
    /**
     * Hidden for comments whose id is 0. Otherwise it opens the report flow.
     */
    public ImageButton signaler;
    /**
     * Set visible on every full row, whatever the author's karma.
     */
    public LinearLayout stars;
    /**
     * Visible only when the comment has at least one like or dislike. Tapping it opens the
     * reaction statistics.
     */
    public ImageView stats_count;
    public TextView subComments;
    /**
     * Its visibility is set from the author's isConnected flag, and it is shown only when the
     * author also has a name.
     */
    public ImageButton userLive;
    public ImageView userPhoto;
    /**
     * textapprove and textdisapprove sit inside blockapprove. That block is shown to the author of
     * the parent comment while a reply is still waiting for approval.
     */
    public TextView textapprove;
    public TextView textdisapprove;
    public TextView tooltiptxtalert;
    /**
     * Set to GONE in both reply branches of the bind.
     */
    public TextView tiri;
    /**
     * Shown only for authors whose trust level is exactly 1.
     */
    public ImageView trusted;
    /**
     * Its text colour is switched together with userCommentZone's background, so the row shape and
     * its pointer stay the same colour.
     */
    public TextView triangle;
    /**
     * Gets the not-approved background or the normal background, depending on the approval state.
     */
    public LinearLayout userCommentZone;
    public RelativeLayout zonetext;

    /**
     * The item view must come from row_comment. Every id below is looked up in that layout, so a
     * different layout would give null or wrongly typed fields.
     */
    public CommentAdapter$myViewHolder(View itemView) {
        super(itemView);
        this.stars = (LinearLayout) itemView.findViewById(R.id.stars);
        this.icclosetooltip = (ImageView) itemView.findViewById(R.id.icclosetooltip);
        this.tooltiptxtalert = (TextView) itemView.findViewById(R.id.tooltiptxtalert);
        this.blockreactions = (LinearLayout) itemView.findViewById(R.id.blockreactions);
        this.commentFullZone = itemView.findViewById(R.id.commentFullZone);
        this.karma = (TextView) itemView.findViewById(R.id.karma);
        this.blocksubcomment = (RelativeLayout) itemView.findViewById(R.id.blocksubcomment);
        this.userCommentZone = (LinearLayout) itemView.findViewById(R.id.userCommentZone);
        this.commentUserName = (TextView) itemView.findViewById(R.id.commentUserName);
        this.userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
        this.commentText = (TextView) itemView.findViewById(R.id.commentText);
        this.commentTimeAgo = (TextView) itemView.findViewById(R.id.commentTimeAgo);
        this.commentLikes = (TextView) itemView.findViewById(R.id.commentLikes);
        this.commentLikesZone = (LinearLayout) itemView.findViewById(R.id.commentLikesZone);
        this.likeCommentBtn = (TextView) itemView.findViewById(R.id.likeCommentBtn);
        this.likeCommentImgBtn = (ImageButton) itemView.findViewById(R.id.likeCommentImgBtn);
        this.commentDislikes = (TextView) itemView.findViewById(R.id.commentDislikes);
        this.commentDislikesZone = (LinearLayout) itemView.findViewById(R.id.commentDislikesZone);
        this.dislikeCommentBtn = (TextView) itemView.findViewById(R.id.dislikeCommentBtn);
        this.dislikeCommentImgBtn = (ImageButton) itemView.findViewById(R.id.dislikeCommentImgBtn);
        this.replyCommentBtn = (TextView) itemView.findViewById(R.id.replayCommentBtn);
        this.replyCommentImgBtn = (ImageButton) itemView.findViewById(R.id.replayCommentImgBtn);
        this.signaler = (ImageButton) itemView.findViewById(R.id.signaler);
        this.userLive = (ImageButton) itemView.findViewById(R.id.userLive);
        this.tiri = (TextView) itemView.findViewById(R.id.tiri);
        this.blockcountreaction = (LinearLayout) itemView.findViewById(R.id.blockcountreaction);
        this.countcomments = (TextView) itemView.findViewById(R.id.countcomments);
        this.countdislikes = (TextView) itemView.findViewById(R.id.countdislikes);
        this.countlikes = (TextView) itemView.findViewById(R.id.countlikes);
        this.ic_comments = (ImageView) itemView.findViewById(R.id.ic_comments);
        this.ic_likes = (ImageView) itemView.findViewById(R.id.ic_likes);
        this.ic_dislikes = (ImageView) itemView.findViewById(R.id.ic_dislikes);
        this.followblock = (LinearLayout) itemView.findViewById(R.id.followblock);
        this.blockReply = (LinearLayout) itemView.findViewById(R.id.blockReply);
        this.link_preview = itemView.findViewById(R.id.link_preview);
        this.link_preview_text = (TextView) itemView.findViewById(R.id.link_preview_text);
        this.domainlink = (TextView) itemView.findViewById(R.id.domainlink);
        this.link_preview_image = (ImageView) itemView.findViewById(R.id.link_preview_image);
        this.img_comment = (ImageView) itemView.findViewById(R.id.img_comment);
        this.edited = (TextView) itemView.findViewById(R.id.edited);
        this.followtext = (TextView) itemView.findViewById(R.id.followtext);
        this.trusted = (ImageView) itemView.findViewById(R.id.trusted);
        this.stats_count = (ImageView) itemView.findViewById(R.id.stats_count);
        this.ic_report = (ImageButton) itemView.findViewById(R.id.ic_report);
        this.zonetext = (RelativeLayout) itemView.findViewById(R.id.zonetext);
        this.triangle = (TextView) itemView.findViewById(R.id.triangle);
        this.blockapprove = (LinearLayout) itemView.findViewById(R.id.blockapprove);
        this.textapprove = (TextView) itemView.findViewById(R.id.textapprove);
        this.textdisapprove = (TextView) itemView.findViewById(R.id.textdisapprove);
        this.subComments = (TextView) itemView.findViewById(R.id.subComments);
        this.ic_image_load = (ImageView) itemView.findViewById(R.id.ic_image_load);
    }
}

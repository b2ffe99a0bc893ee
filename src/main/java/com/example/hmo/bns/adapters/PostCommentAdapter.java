/*
 * Renders a list of post comments in a RecyclerView and wires each row's taps to popups, profiles,
 * links, the reply field and like, dislike, follow and approval calls. onBindViewHolder fills one
 * row from a PostComment and its User, reading like and dislike state from the local DBS store
 * into two adapter-wide flags. likeCommentAction and dislikeCommentAction toggle those flags, send
 * the change through DAOG2 and then repaint through setLikeCommentVisibility. The flags and the
 * anonymous-name counter are shared by every row, so their values depend on which row was bound or
 * tapped last.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.MultiSearchACtivity;
import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.ReadPostActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.Pop_OtherReason;
import com.example.hmo.bns.pops.PostcommentSubComsPop;
import com.example.hmo.bns.pops.alertPostComment;
import com.example.hmo.bns.pops.popLikeDislikePostComment;
import com.example.hmo.bns.pops.pop_history_post_comment;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import ma.safe.bnflash.R;

/**
 * Adapter for comment rows; every element of the dataset is cast to PostComment when it is read.
 */
public class PostCommentAdapter  extends RecyclerView.Adapter {

    /**
     * Raw list of PostComment items; the same list reference is handed to alertPostComment and
     * Pop_OtherReason so those popups work on this adapter's data.
     */
    ArrayList mDataset ;
    /**
     * Passed on to alertPostComment together with this adapter; it is not read anywhere else here.
     */
    PostCommentAdapter parentAdapter ;
    Context context ;
    /**
     * Dialog that the reply action and commenterBtn dismiss; whether it is null decides which
     * keyboard path commenterBtn takes.
     */
    Dialog dialog ;
    /**
     * Shared reply input; when it is null the reply button is hidden, and commenterBtn and the
     * reply action dereference it.
     */
    EditText addCommentField ;
    /**
     * Both flags are reloaded from DBS for every bound row, and again for the row whose like or
     * dislike is tapped.
     */
    private Boolean isLiked = false;
    private boolean isDisliked;
    /**
     * Counter behind the "Anon N" labels; getAnonNumber increments it on every bind of an unnamed
     * commenter and only the constructor resets it, so a row that is bound again gets a new
     * number.
     */
    public int anon = 0 ;
    DialogFragment parentdialog ;
    /**
     * Incremented once per bind that reaches the comment-text step.
     */
    public int dz = 0 ;
    /**
     * When true, a comment with replies shows a one-line summary of them instead of the plain
     * reply block.
     */
    private boolean hideSubcomments ;
    /**
     * When true, the reply summary block is hidden for every row, whatever else the binding
     * decided.
     */
    private Boolean frompoppostcomment ;

    /**
     * Only stores the arguments; hideSubcomments is unboxed here, so it must not be null.
     */
    public PostCommentAdapter(ArrayList mDataset, Context context, EditText addCommentField, Boolean hideSubcomments, Dialog dialog,
                              PostCommentAdapter parentAdapter,
                              DialogFragment parentdialog, Boolean frompoppostcomment) {
        this.isDisliked = false;
        this.mDataset = mDataset;
        this.context = context;
        this.anon = 0 ;
        this.addCommentField = addCommentField;
        this.hideSubcomments = hideSubcomments;
        this.dialog = dialog ;
        this.parentAdapter = parentAdapter ;
        this.parentdialog = parentdialog ;
        this.frompoppostcomment = frompoppostcomment ;
    }

    /**
     * Caches every view of row_post_comment once, so binding does not repeat findViewById.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public TextView triangle , commentUserName ,commentText , commentTimeAgo ,commentLikes,likeCommentBtn  ,commentDislikes, dislikeCommentBtn  , replyCommentBtn , countcomments , countlikes , countdislikes  ,
                followtext  , karma , subComments , edited, link_preview_text, tooltiptxtalert , textapprove , textdisapprove , tiri;
        public ImageButton commentLikesBtn , commentDislikesBtn , likeCommentImgBtn , dislikeCommentImgBtn, replyCommentImgBtn ,  signaler  , userLive , ic_report ;
        public ImageView userPhoto , ic_comments , ic_likes , ic_dislikes , trusted
                , ic_image_load , img_comment , link_preview_image, stats_count ,icclosetooltip;
        public View commentFullZone , link_preview;
        public LinearLayout userCommentZone , commentLikesZone , commentDislikesZone , followblock  , blockReply ,blockcountreaction , stars ,
                blockreactions , blockapprove ;
        public RelativeLayout blocksubcomment ;


        public myViewHolder(View v) {
            super(v);
            stars = (LinearLayout)v.findViewById(R.id.stars);
            icclosetooltip = (ImageView)v.findViewById(R.id.icclosetooltip);
            tooltiptxtalert = (TextView)v.findViewById(R.id.tooltiptxtalert);
            blockreactions = (LinearLayout)v.findViewById(R.id.blockreactions);
            commentFullZone = (View)v.findViewById(R.id.commentFullZone);
            karma = (TextView)v.findViewById(R.id.karma);
            blocksubcomment = (RelativeLayout)v.findViewById(R.id.blocksubcomment);
            userCommentZone = (LinearLayout) v.findViewById(R.id.userCommentZone);
            commentUserName = (TextView) v.findViewById(R.id.commentUserName);
            userPhoto = (ImageView) v.findViewById(R.id.userPhoto);
            commentText = (TextView) v.findViewById(R.id.commentText);
            commentTimeAgo = (TextView) v.findViewById(R.id.commentTimeAgo);
            commentLikes = (TextView) v.findViewById(R.id.commentLikes);
            commentLikesZone = (LinearLayout) v.findViewById(R.id.commentLikesZone);
            // commentLikesBtn and likeCommentImgBtn look up the same id and so point to the same
            // button; the dislike pair below does the same.
            commentLikesBtn = (ImageButton) v.findViewById(R.id.likeCommentImgBtn);
            likeCommentBtn = (TextView) v.findViewById(R.id.likeCommentBtn);
            likeCommentImgBtn = (ImageButton) v.findViewById(R.id.likeCommentImgBtn);
            commentDislikes = (TextView) v.findViewById(R.id.commentDislikes);
            commentDislikesZone = (LinearLayout) v.findViewById(R.id.commentDislikesZone);
            commentDislikesBtn = (ImageButton) v.findViewById(R.id.dislikeCommentImgBtn);
            dislikeCommentBtn = (TextView) v.findViewById(R.id.dislikeCommentBtn);
            dislikeCommentImgBtn = (ImageButton) v.findViewById(R.id.dislikeCommentImgBtn);
            // The reply text button is looked up under the id spelled replayCommentBtn.
            replyCommentBtn = (TextView)v.findViewById(R.id.replayCommentBtn);
            replyCommentImgBtn = (ImageButton) v.findViewById(R.id.replayCommentImgBtn);
            signaler = (ImageButton) v.findViewById(R.id.signaler);
            userLive = (ImageButton) v.findViewById(R.id.userLive);
            tiri = (TextView)v.findViewById(R.id.tiri);
            blockcountreaction = (LinearLayout)v.findViewById(R.id.blockcountreaction);

            countcomments = (TextView)v.findViewById(R.id.countcomments);
            countdislikes = (TextView)v.findViewById(R.id.countdislikes);
            countlikes = (TextView)v.findViewById(R.id.countlikes);
            ic_comments = (ImageView)v.findViewById(R.id.ic_comments);
            ic_likes = (ImageView)v.findViewById(R.id.ic_likes);
            ic_dislikes = (ImageView)v.findViewById(R.id.ic_dislikes);
            followblock = (LinearLayout)v.findViewById(R.id.followblock);
            blockReply = (LinearLayout) v.findViewById(R.id.blockReply);
            link_preview = (View) v.findViewById(R.id.link_preview);
            link_preview_text = (TextView)v.findViewById(R.id.link_preview_text);
            link_preview_image = (ImageView)v.findViewById(R.id.link_preview_image);
            subComments = (TextView)v.findViewById(R.id.subComments);
            ic_image_load = (ImageView)v.findViewById(R.id.ic_image_load);
            edited = (TextView)v.findViewById(R.id.edited);
            img_comment = (ImageView)v.findViewById(R.id.img_comment);
            followtext = (TextView)v.findViewById(R.id.followtext);
            trusted = (ImageView)v.findViewById(R.id.trusted);
            ic_report = (ImageButton) v.findViewById(R.id.ic_report);
            stats_count = (ImageView)v.findViewById(R.id.stats_count);
            triangle = (TextView)v.findViewById(R.id.triangle);
            blockapprove = (LinearLayout)v.findViewById(R.id.blockapprove);
            textapprove = (TextView)v.findViewById(R.id.textapprove);
            textdisapprove = (TextView)v.findViewById(R.id.textdisapprove);
        }
    }


    /**
     * Inflates the same row layout for every view type; getItemViewType only separates the
     * recycling pools.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {

        myViewHolder vh;

            View link_preview = Helpers.inflateLayout(parent,R.layout.row_post_comment, parent, false);
            vh = new myViewHolder(link_preview);

        return vh;
    }


    /**
     * Lets the anonymous listeners below pass this adapter, because inside them `this` would be
     * the listener.
     */
    final PostCommentAdapter getAdapter(){
        return this;
    }

    /**
     * Binds one row, then overwrites visibility, text and listeners so that nothing from a
     * recycled row carries over.
     */
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {



        // The whole bind is wrapped in one catch, so any exception silently stops the rest of this
        // row's binding and leaves those views as they were.
        try {
            final PostComment comment = ((PostComment) mDataset.get(position));
            // The flags come from the local store by comment id and are used by
            // setLikeCommentVisibility further down this bind.
            isLiked = DBS.getInstance(context).isPostCommentLiked(comment.getId());
            isDisliked = DBS.getInstance(context).isPostCommentDisliked(comment.getId());
            if (holder == null) return;

            final myViewHolder viewHolder = (myViewHolder) holder;

            // An empty photo string hides the image; the disk cache is turned off for this load,
            // so the image is fetched again on each bind.
            if(!comment.getPhotoComment().isEmpty()){
                viewHolder.img_comment.setVisibility(View.VISIBLE);
                Glide.with(context).
                        load(comment.getPhotoComment()).
                        apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).
                        into(viewHolder.img_comment);
            }
            else{
                viewHolder.img_comment.setVisibility(View.GONE);
            }
            // The link preview is shown only for a non-empty link URL and uses the stored title
            // and thumbnail.
            if(!comment.getLinkUrl().isEmpty()){
                viewHolder.link_preview.setVisibility(View.VISIBLE);
                viewHolder.link_preview_text.setText(comment.getLinkTitle());
                Glide.with(context).load(comment.getLinkPhoto()).into(viewHolder.link_preview_image);
            }
            else{
                viewHolder.link_preview.setVisibility(View.GONE);
            }

            ((PostComment) mDataset.get(position)).setRow(viewHolder.commentFullZone);

            // Comment text is set 3 sp smaller than the size Tools.getTextsSize returns for 21.
            try{viewHolder.commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    Tools.getTextsSize(21, context)  - 3);}catch (Exception ee){}

            // The report button is shown only for comments with a non-zero id.
            if(comment.getId() == 0)viewHolder.signaler.setVisibility(View.GONE);
            else viewHolder.signaler.setVisibility(View.VISIBLE);


            // Shows the live icon when the commenter is the signed-in user; the connected check
            // below then sets it again in every case.
            try{
                User u = User.getUser(context, true);
                if(u != null) {
                    if(comment.getUser().getName().isEmpty()) {
                        viewHolder.userLive.setVisibility(View.GONE);
                    } else
                    if (u.getEmail().equals(comment.getUser().getEmail()))
                        viewHolder.userLive.setVisibility(View.VISIBLE);}
            }catch (Exception e){}

            // An empty name, or any exception while reading it, gives "Anon" plus a new counter
            // value.
            try {
                if (comment.getUser().getName().isEmpty())
                    viewHolder.commentUserName.setText(
                            context.getResources().getString(R.string.Anon) + " " + getAnonNumber());
                else
                    viewHolder.commentUserName.setText(comment.getUser().getName());
            } catch (Exception er) {
                viewHolder.commentUserName.setText(
                        context.getResources().getString(R.string.Anon) + " " + getAnonNumber());
            }



            // This is the final word on userLive: it is shown only for a named commenter who is
            // connected.
            if(comment.getUser().isConnected() && !comment.getUser().getName().isEmpty())
                viewHolder.userLive.setVisibility(View.VISIBLE);
            else
                viewHolder.userLive.setVisibility(View.GONE);

            // Karma falls back to 0 when the user lookup throws.
            int karma  = 0 ;

            try {
                karma = comment.getUser().getKarma();
            }catch (Exception er){}



            // The stars block is visible in both branches; any karma of 0 or below is shown as
            // "0", so -3 displays as "0".
            if (karma> 0){
                viewHolder.stars.setVisibility(View.VISIBLE);
                viewHolder.karma.setText( "" + comment.getUser().getKarma());
            }
            else{
                viewHolder.stars.setVisibility(View.VISIBLE);
                viewHolder.karma.setText("0");
            }

            // Each total has its own catch, so one failure does not blank the other counts.
            try{
                viewHolder.countcomments.setText("" +prettyCount(comment.getUser().getTotalcomment()));
            }catch (Exception e){}
            try{
                viewHolder.countlikes.setText("" +prettyCount(comment.getUser().getTotallike()));
            }catch (Exception e){}
            try{
                viewHolder.countdislikes.setText("" +prettyCount(comment.getUser().getTotaldislike()));
            }catch (Exception e){}



            // comment text rendering
            if(comment.doMinimizeAlpha()) {
                // Deleted comments get the fixed deleted text; the hidden-comment branch below can
                // still replace it.
                viewHolder.commentText.setText(context.getResources().getString(R.string.this_comment_has_ben_deleted));
            }else {
                // Resets the alpha and strike-through that a recycled row may still have.
                viewHolder.commentFullZone.setAlpha(1f);
                // Masks out only the strike-through bit and keeps the other paint flags.
                viewHolder.commentText.setPaintFlags(viewHolder.commentText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            this.dz ++;
            // Text priority is: a hidden comment shows the hidden notice, then a blocked author
            // shows the blocked notice, otherwise the real text with the edited marker.
            if(!comment.getHideComment()) {
                if(comment.getUser().isUserBlocked(context))
                    viewHolder.commentText.setText(Html.fromHtml("<i>" + context.getResources().getString(R.string.you_have_blocked) + "</i>"));
                else {
                    if(comment.isHasHistory())
                    viewHolder.edited.setVisibility(View.VISIBLE);
                    else viewHolder.edited.setVisibility(View.GONE);
                    // setLinkedText right after replaces this plain text with the HTML version
                    // that has clickable spans.
                    viewHolder.commentText.setText(comment.getComment());
                    setLinkedText(viewHolder.commentText, comment.getComment());
                }
            }else {
                String userName= "";
                // If the original comment or its user is missing, the notice is shown without the
                // "by" part.
                try{userName = context.getResources().getString(R.string.by) + " " + comment.getOriginalComment().getUser().getName();}catch (Exception ee){}
                viewHolder.commentText.setText(Html.fromHtml("<i>"  +context.getResources().getString(R.string.comment_is_hidden) +" "  + userName +  "</i>"));
            }
            comment.getUser().putPhoto(context, viewHolder.userPhoto, false);
            // The age is stored as a string of milliseconds; a non-numeric value throws and ends
            // the bind.
            viewHolder.commentTimeAgo.setText(TimeUtils.ago(Long.parseLong(comment.getAgo()),context, true));


            // A long press opens the same comment menu as the report button, handing it this
            // adapter, the parent adapter and the dataset.
            viewHolder.commentFullZone.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    alertPostComment alert_postcomment = new alertPostComment();
                    alert_postcomment.comment = comment ;
                    alert_postcomment.adaper = getAdapter();
                    alert_postcomment.parentAdapter = parentAdapter ;
                    alert_postcomment.parentdialog = parentdialog ;
                    alert_postcomment.mDataset = mDataset ;
                    // The context must be an Activity; the isFinishing check prevents showing a
                    // dialog on an activity that is closing.
                    if(!((android.app.Activity) context).isFinishing())alert_postcomment.show(((android.app.Activity) context).getFragmentManager(),"");
                    return true;
                }
            });

            // Opens the edit history; any exception, for example a context that is not an
            // Activity, is ignored.
            viewHolder.edited.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                try{
                pop_history_post_comment popHistoryComment = new pop_history_post_comment();
                popHistoryComment.comment = comment;
                popHistoryComment.show(((android.app.Activity) context).getFragmentManager(),"");
            }catch (Exception ee){}
                }
            });

            // opens the commenter's profile
            View.OnClickListener profile = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anonymous commenters have no profile to open, so the tap is ignored.
                    if (comment.getUser().getName().isEmpty()) return;
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("user", comment.getUser());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                }
            };

            try {
            viewHolder.link_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                    openLink( comment.getLinkUrl());
                }catch (Exception e){}
                }
            });}catch (Exception e){}
            // Without an input field there is nowhere to type a reply, so the reply button is
            // hidden.
            if(this.addCommentField == null)
                viewHolder.replyCommentBtn.setVisibility(View.GONE);
            else
                viewHolder.replyCommentBtn.setVisibility(View.VISIBLE);

            // Paints the like and dislike state using the flags just loaded for this comment.
            this.setLikeCommentVisibility(comment, viewHolder);

            // The flags are reloaded at tap time because binding later rows overwrote them with
            // those rows' values.
            View.OnClickListener like_comment = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLiked = DBS.getInstance(context).isPostCommentLiked(comment.getId());
                    isDisliked = DBS.getInstance(context).isPostCommentDisliked(comment.getId());
                    likeCommentAction(comment, viewHolder);
                }
            };
            View.OnClickListener dislike_comment = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLiked = DBS.getInstance(context).isPostCommentLiked(comment.getId());
                    isDisliked = DBS.getInstance(context).isPostCommentDisliked(comment.getId());
                    dislikeCommentAction(comment, viewHolder);
                }
            };

            // Reply flow: dismiss the dialog, prefill "Name: ", show the keyboard, then open the
            // add-comment popup on the host activity.
            View.OnClickListener comment_action = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Throws when dialog is null; the catch lets the reply go ahead anyway.
                        dialog.dismiss();
                    }
                    catch (Exception fffrer){}
                    try{
                    String start =viewHolder.commentUserName.getText().toString()+": ";
                    addCommentField.setText(start);
                    addCommentField.setSelection(addCommentField.getText().length()) ;
                    // commenterBtn dismisses the dialog again if there is one and brings up the
                    // keyboard on the reply field.
                    commenterBtn(null);
                    // A reply joins the thread of its top-level comment: a comment with id 42 and
                    // subcomment 7 gives thread 7, and a top-level comment with id 42 (subcomment
                    // 0) gives thread 42.
                    int subcomment = comment.getSubcomment();
                    if(subcomment == 0) subcomment = comment.getId();

                    ((ReadPostActivity) context).gotopopaddcomment(subcomment, comment.getId(), start,comment.getUser());
                }catch (Exception e){}
                }
            };


            // Reports through the same menu as the long press and also logs a "Comments"/"report"
            // event.
            View.OnClickListener signaler_comment = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.trackFirebase(context,"Comments","report");
                    alertPostComment alert_postcomment = new alertPostComment();
                    alert_postcomment.comment = comment ;
                    alert_postcomment.adaper = getAdapter();
                    alert_postcomment.parentAdapter = parentAdapter ;
                    alert_postcomment.parentdialog = parentdialog ;
                    alert_postcomment.mDataset = mDataset ;
                    if(!((android.app.Activity) context).isFinishing())alert_postcomment.show(((android.app.Activity) context).getFragmentManager(),"");
                }
            };

            try{
                // Opens the other-reason popup with type 2 and the dataset, so it can act on this
                // comment within the list.
                viewHolder.ic_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    Pop_OtherReason popOtherReason = new Pop_OtherReason();
                    popOtherReason.postComment = comment ;
                    popOtherReason.cpAdapter = getAdapter();
                    popOtherReason.listPostComment = mDataset ;
                    popOtherReason.type = 2;
                    if(!((android.app.Activity) context).isFinishing())popOtherReason.show(((android.app.Activity) context).getFragmentManager(),"");
                }
                });
            }catch (Exception ee){}

            //handle click events
            viewHolder.likeCommentBtn.setOnClickListener(like_comment);
            viewHolder.likeCommentImgBtn.setOnClickListener(like_comment);
            viewHolder.dislikeCommentBtn.setOnClickListener(dislike_comment);
            viewHolder.dislikeCommentImgBtn.setOnClickListener(dislike_comment);
            viewHolder.replyCommentBtn.setOnClickListener(comment_action);
            viewHolder.replyCommentImgBtn.setOnClickListener(comment_action);
            viewHolder.signaler.setOnClickListener(signaler_comment);
            viewHolder.userPhoto.setOnClickListener(profile);
            viewHolder.commentUserName.setOnClickListener(profile);

            // subcomment rendring
            if (this.hideSubcomments == true && comment.getSubComments().size() > 0) {
                viewHolder.blocksubcomment.setVisibility(View.VISIBLE);
                viewHolder.subComments.setVisibility(View.VISIBLE);
                viewHolder.subComments.setText(Html.fromHtml(getSubcommentsStringText(comment, viewHolder.ic_image_load)));
            } else {
                viewHolder.blocksubcomment.setVisibility(View.GONE);
                viewHolder.subComments.setVisibility(View.GONE);
                // blockReply is set here only for top-level comments; for replies it stays as it
                // was unless the next block changes it.
                if (comment.getSubcomment() == 0) {
                    if(!comment.getDisablesubcomments())
                    viewHolder.blockReply.setVisibility(View.VISIBLE);
                    else viewHolder.blockReply.setVisibility(View.GONE);
                }
            }

            // When a comment has replies, disabled replies hide both blocks; otherwise they show
            // unless the list lives in the post-comment popup.
            if (comment.getSubComments().size() > 0){
                if (comment.getDisablesubcomments()) {
                    viewHolder.blocksubcomment.setVisibility(View.GONE);
                    viewHolder.blockReply.setVisibility(View.GONE);
                }
                else {
                    if(frompoppostcomment){
                        viewHolder.blocksubcomment.setVisibility(View.GONE);
                    }
                    else {
                        viewHolder.blocksubcomment.setVisibility(View.VISIBLE);
                        viewHolder.blockReply.setVisibility(View.VISIBLE);
                    }
                }
            }

            if(frompoppostcomment)
                viewHolder.blocksubcomment.setVisibility(View.GONE);

            // user trusted status
            if(comment.getUser().getTrustLevel() == 1)
                viewHolder.trusted.setVisibility(View.VISIBLE);
            else
                viewHolder.trusted.setVisibility(View.GONE);

            View.OnClickListener subCommentsClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubcommentPop(comment, 0);
                }
            };
            // May be null; isItMyComment then returns false through its catch.
            User user = User.getUser(context,true);

            // Approved comments and the user's own comments get the normal bubble; all others get
            // the not-approved bubble and triangle color.
            if(comment.isApproved() || isItMyComment(user, comment))
            {
                viewHolder.userCommentZone.setBackgroundResource(R.drawable.comment_rect);
                viewHolder.triangle.setTextColor(context.getResources().getColor(R.color.colorrowcomment));
            }
            else
            {
                viewHolder.userCommentZone.setBackgroundResource(R.drawable.comment_rect_not_approved);
                viewHolder.triangle.setTextColor(context.getResources().getColor(R.color.colorrowcomment_not_approved));
            }

            try{
                // Approve buttons show only for a comment that nobody has acted on, that is not
                // approved and is not the viewer's own, and only when the viewer either owns a
                // post that needs approval first (and the comment is top-level) or wrote the
                // parent comment. Any exception, such as a host that is not ReadPostActivity,
                // skips both branches and leaves the old visibility.
                if(!comment.isClickApprove() && !comment.isApproved() &&
                    (
                            ((((ReadPostActivity)context).thisPost().isApproveFirst()
                                    &&
                                    ((ReadPostActivity)context).userPost().getEmail().equals(user.getEmail())
                                    &&
                                    comment.getSubcomment() == 0)
                || comment.getOriginalComment().getUser().getEmail().equals(user.getEmail()))
                )

                        && !isItMyComment(user, comment))
            {
            viewHolder.blockapprove.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.blockapprove.setVisibility(View.GONE);
        }
        }catch (Exception ee){}
            // The stats icon opens the list of who liked or disliked the comment.
            viewHolder.stats_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showpoplikeanddislike(comment);
                }
            });
            viewHolder.subComments.setOnClickListener(subCommentsClick);
            viewHolder.blocksubcomment.setOnClickListener(subCommentsClick);
            viewHolder.followtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the follow request in the background; the result decides whether
                    // followblock is hidden.
                    followuser(context,comment.getUser(),viewHolder);

                }
            });

            try {
                viewHolder.textapprove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                        // notifyDataSetChanged only schedules a rebind, so the flags set on the
                        // next lines are already in place when the row is redrawn and the approve
                        // block hides; if the DAOG2 call throws, no flags are set.
                        DAOG2.approvePostcomment(context, comment, 1);
                            getAdapter().notifyDataSetChanged();
                            comment.setClickApprove(true);
                            comment.setApproved(true);
                    }catch (Exception ee){}
                    }
                });
            }catch (Exception ee){}
            viewHolder.textdisapprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same as approve, but marks the comment as acted on and not approved, so
                        // its bubble switches to the not-approved style.
                        DAOG2.approvePostcomment(context, comment, 0);
                        getAdapter().notifyDataSetChanged();
                        comment.setClickApprove(true);
                        comment.setApproved(false);
                    }catch (Exception ee){}
                }
            });

        }catch (Exception e){}




    }


    /**
     * Returns the signed-in user's User object from their first reply to this comment, or null
     * when there is no user, the email is empty, no reply matches or something throws.
     */
    private User didICommentThisArticle(PostComment comment) {
        try {
            User app_user = User.getUser(context, true);
            for (PostComment postComment : comment.getSubComments()) {
                if (app_user == null || app_user.getEmail().isEmpty()) return null;
                if (app_user.getEmail().equals(postComment.getUser().getEmail()))
                    return postComment.getUser();
            }
        }catch (Exception e){}
        return null;
    }
    /**
     * Builds the HTML summary of a comment's replies, for example "<b>label</b> and 2 others
     * replied" for 3 replies. Returns "..." on any failure.
     */
    private String getSubcommentsStringText(PostComment comment, ImageView ic_image_load) {
        try {
            // Sorts the model's reply list in place by ascending id, so the last element is the
            // reply with the highest id.
            Collections.sort(comment.getSubComments(), (o1, o2) -> {
                try {
                    return o1.getId() - o2.getId();
                } catch (Exception e) {
                    return 0;
                }
            });

            // Puts the viewer first: if they replied, the label becomes "you"; otherwise the
            // author of the highest-id reply is used.
            User u = didICommentThisArticle(comment);

            Boolean is_me = false;
            if (u == null) {
                u = comment.getSubComments().get(comment.getSubComments().size() - 1).getUser();
            } else {
                is_me = true;
            }

            try {
                // The chosen user's photo goes into the small icon next to the summary.
                u.putPhoto(context, ic_image_load, false);
            } catch (Exception e) {
            }
            String label = u.getName();

            if (label.isEmpty()) label = context.getResources().getString(R.string.Anon);
            try {
                if (is_me) label = context.getResources().getString(R.string.you);
            } catch (Exception e) {
            }
            // The count excludes the labelled user: 2 replies give number 1 and the "one other"
            // string, 4 replies give "and 3" with the plural string.
            if (comment.getSubComments().size() > 1) {
                int number = comment.getSubComments().size() - 1;
                if (number == 1)
                    return "<b>" + label + "</b>"           + " " + context.getResources().getString(R.string.unautreontrepondu);
                else
                    return "<b>" + label + "</b> "+   context.getResources().getString(R.string.and) + " " + number + " " + context.getResources().getString(R.string.autresontrepondu);
            } else {
                // With a single reply, the viewer gets the second-person string and anyone else
                // gets the third-person one.
                if (is_me)
               return "<b>" + context.getResources().getString(R.string.you) + "</b> " + ((context.getResources().getString(R.string.avezrepondu)));
                else
                    return "<b>" + label + "</b> " + ((context.getResources().getString(R.string.arepondu)));

            }
        } catch (Exception e) {
            return "...";
        }
    }
    /**
     * Toggles the like. A current dislike is undone first through dislikeCommentAction, which
     * takes its clearing branch because isDisliked is true. Then the like is either added
     * (counted, sent with (1,1), engagement +1) or cleared (sent with (1,0)), and the flag is
     * flipped.
     */
    final void likeCommentAction(PostComment comment, PostCommentAdapter.myViewHolder viewHolder) {
        if (this.isDisliked) dislikeCommentAction(comment, viewHolder);
        if (!this.isLiked) {
            comment.likeComment(context);
            DAOG2.likePostComment(1, 1, comment, context);
            DBS.trackengagement(comment.getUser(), 1);
            Comment.trackengagement(context,comment.getUser(),1);

        } else {
            comment.cleanLikes(context);
            DAOG2.likePostComment(1, 0, comment, context);
        }
        this.isLiked = !this.isLiked;
        setLikeCommentVisibility(comment, viewHolder);
    }




    /**
     * Mirror of likeCommentAction: a current like is cleared first, then the dislike is added
     * (sent with (0,1), engagement -1) or cleared (sent with (0,0)).
     */
    final void dislikeCommentAction(PostComment comment, PostCommentAdapter.myViewHolder viewHolder) {
        if (this.isLiked) likeCommentAction(comment, viewHolder);
        if (!this.isDisliked) {
            comment.dislikeComment(context);
            DAOG2.likePostComment(0, 1, comment, context);
            DBS.trackengagement(comment.getUser(), -1);
            Comment.trackengagement(context,comment.getUser(),-1);
        } else {
            comment.cleanLikes(context);
            DAOG2.likePostComment(0, 0, comment, context);
        }
        this.isDisliked = !this.isDisliked ;
        setLikeCommentVisibility(comment, viewHolder);
    }

    /**
     * Result of the last follow request. It is static, so all tasks share it; if the DAOG2 call
     * throws, it keeps the value from the previous run (0 at start).
     */
    static int res2  =0;
    /**
     * Each call starts a new AsyncTask.
     */
    final void followuser(Context context,User user,  PostCommentAdapter.myViewHolder viewHolder) {
        (new followusertask(context, user, viewHolder)).execute();

    }
    /**
     * Tints the buttons from the flags and shows each count only when it is at least 1; the stats
     * icon is hidden when both counts are below 1.
     */
    private void setLikeCommentVisibility(PostComment comment, PostCommentAdapter.myViewHolder viewHolder) {
        if (this.isLiked)
            viewHolder.likeCommentImgBtn.setColorFilter(context.getResources().getColor(R.color.tlikered));
        else
            viewHolder.likeCommentImgBtn.setColorFilter(context.getResources().getColor(R.color.btn_action_like));

        if (comment.getLikecomment() < 1)
            viewHolder.commentLikes.setVisibility(View.GONE);
        else {
            viewHolder.commentLikes.setVisibility(View.VISIBLE);
            viewHolder.commentLikes.setText(String.valueOf(comment.getLikecomment()));
        }

        if (this.isDisliked)
            viewHolder.dislikeCommentImgBtn.setColorFilter(context.getResources().getColor(R.color.tdislikered));
        else
            viewHolder.dislikeCommentImgBtn.setColorFilter(context.getResources().getColor(R.color.btn_action_dislike));
        if (comment.getDislikecomment() < 1)
            viewHolder.commentDislikes.setVisibility(View.GONE);
        else {
            viewHolder.commentDislikes.setVisibility(View.VISIBLE);
            viewHolder.commentDislikes.setText(String.valueOf(comment.getDislikecomment()));
        }

        if(comment.getDislikecomment() < 1 && comment.getLikecomment() < 1) viewHolder.stats_count.setVisibility(View.GONE);
        else viewHolder.stats_count.setVisibility(View.VISIBLE);
    }
    /**
     * Removes any fragment tagged "dialog" before showing the reactions popup under that tag, so
     * only one is open; this needs a FragmentActivity host.
     */
    final void showpoplikeanddislike(PostComment comment) {
        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        popLikeDislikePostComment popLikeDislikePostComment = new popLikeDislikePostComment();
        popLikeDislikePostComment.comment = comment;
        if (!((android.app.Activity) context).isFinishing())
            popLikeDislikePostComment.show(ft, "dialog");
    }
    /**
     * Blinks the row view that the bind saved for this position; a bad index or a missing row is
     * ignored.
     */
    public void blinkRow(int res) {
        try {
        Tools.blinkView(((PostComment) mDataset.get(res)).getRow(), ((Activity) context));}
        catch (Exception e){}
    }
    /**
     * Compares emails; a null user or email falls into the catch and returns false.
     */
    public boolean isItMyComment(User user, PostComment comment) {
        try {
            if (user.getEmail().equals(comment.getUser().getEmail()))
                return true;
        }catch (Exception ee){}
        return  false ;
    }
    /**
     * The view argument is ignored. With a dialog, the field is focused, the dialog dismissed and
     * the keyboard forced with toggleSoftInput; without one, the keyboard is requested directly
     * for the field.
     */
    public void commenterBtn(View view) {
        if (dialog != null) {
            addCommentField.requestFocus();
            dialog.dismiss();
            ((InputMethodManager)context. getSystemService( Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        }
        else{
            addCommentField.requestFocus();
            ((InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE))
                    .showSoftInput(addCommentField, InputMethodManager.SHOW_IMPLICIT);
        }

    }
   
   
    /**
     * Returns the model's type, or 0 when the item cannot be read; RecyclerView keeps a separate
     * pool of recycled rows for each type.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            return ((PostComment) mDataset.get(position)).getType();
        }catch (Exception e){}
        return 0;
    }


    /**
     * Tints only the direct children at indexes 0 to childCount-1 that are ImageViews; nested
     * views are not visited, and an unparsable color string skips that child.
     */
    public  void  deepChangetintColor(ViewGroup container, int childCount, String color){
        for (int i = 0; i < childCount; i++) {
            final View child = container.getChildAt(i);
            if (child instanceof ImageView) {
                try {
                    ImageView iv = ((ImageView) child);
                    ImageViewCompat.setImageTintMode(iv, PorterDuff.Mode.SRC_ATOP);
                    ImageViewCompat.setImageTintList(iv,ColorStateList.valueOf(Color.parseColor(color)));
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * Errors from opening the link are swallowed.
     */
    public void openLink(String url) {
        try {Tools.openLink(context, url, 0);}catch (Exception ee){}
    }

    /**
     * Background follow request; it keeps the context and the row holder so that onPostExecute can
     * toast and hide followblock on the main thread.
     */
    static class followusertask extends AsyncTask<String, String, String> {

        followusertask(Context context, User user , myViewHolder viewHolder) {
            this.context = context;
            this.user = user ;
            this.viewHolder = viewHolder ;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Always sends the follow with flag 1 and stores the server result in the shared res2.
         */
        protected String doFollow(){
            try{
                int f = 1;
                res2 = DAOG2.followuser(user,f, context);
            }catch (Exception e){
            }
            return null;
        }

        private Context context;
        private User user ;
        private  myViewHolder viewHolder ;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Result 1 means the follow limit was reached; any other value counts as success and
            // is recorded locally, earning engagement 10.
            if(res2 == 1)
            Tools.toast(context, context.getResources().getString(R.string.you_have_reached_the_limit_following), 0);
            else {
                DBS.followuser(user);
                Comment.trackengagement(context, user, 10);
                viewHolder.followblock.setVisibility(View.GONE);
                Tools.toast(context, String.format("%s %s", user.getName(), context.getResources().getString(R.string.followedsuccesfully)), 0);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            return  doFollow();
        }

    }
    /**
     * Opens the reply popup for a comment with this adapter as its parent; the subcomment click
     * passes 0 for pingComment.
     */
    public void openSubcommentPop(PostComment comment, int pingComment){
        PostcommentSubComsPop popsubcom = new PostcommentSubComsPop();
        popsubcom.init(comment, addCommentField);
        popsubcom.pingComment = pingComment ;
        popsubcom.parentAdapter = this;
        if(!((android.app.Activity) context).isFinishing())popsubcom.show(((android.app.Activity) context).getFragmentManager(),"");
    }
    /**
     * Parses the comment as HTML and turns every link span into an in-app action instead of a
     * browser link.
     */
    protected void setLinkedText(TextView textView, String s) {
        Spanned stringWithLinksAdded = Html.fromHtml(s);

        Spannable spannable = new SpannableStringBuilder(stringWithLinksAdded);
        URLSpan[] currentSpans = spannable.getSpans(0, stringWithLinksAdded.length() ,
                URLSpan.class);

        // replace each link with a span that opens a search for hashtags or a profile otherwise
        for(URLSpan span : currentSpans) {
            int spanStart = spannable.getSpanStart(span);
            int spanEnd = spannable.getSpanEnd(span);
            int spanFlags = spannable.getSpanFlags(span);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // A hashtag link has every '#' removed and '_' and '-' turned into spaces, so
                    // "#big_news-today" searches "big news today".
                    boolean isHashtag = span.getURL().startsWith("#");
                    try {
                        if (isHashtag) {
                            String url = span.getURL().replace("#", "").replace("_", " ").replace("-"," ");
                            Intent intent = new Intent(context, MultiSearchACtivity.class);
                            intent.putExtra("search",  url );
                            context.startActivity(intent);
                        }
                        else {
                            // Any other link target is treated as a user's public key, and a
                            // minimal User built from it opens the profile screen.
                            User user = new User();
                            user.setPublickey(span.getURL());
                            Intent intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra("user", user);
                            context.startActivity(intent);
                        }
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                    }catch (Exception ee){}
                }
            };

            // Turns off underlines for all links and colors only hashtags.
            CharacterStyle clickable = new UnderlineSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    if(span.getURL().startsWith("#"))
                        ds.setColor(Color.parseColor("#0474be"));

                }};

            // The new spans reuse the old span's range and flags so that they cover exactly the
            // linked text.
            spannable.setSpan(
                    clickableSpan,
                    spanStart,
                    spanEnd,
                    spanFlags);
            spannable.setSpan(clickable, spanStart, spanEnd, spanFlags);

            // The original URLSpan is removed; otherwise LinkMovementMethod would also fire its
            // default URL handling on a tap.
            spannable.removeSpan(span);
        }
        textView.setText(spannable);
        // Without this movement method, taps would not reach the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Shortens counts: 1500 gives log10 3.17, floored to 3, base 1, and "1.5k"; 1234567 gives
     * "1.2M"; 999 stays "999". Zero gives a log of negative infinity, which casts to a very
     * negative int and falls through to the plain "0". The space suffix is never chosen, because
     * value >= 3 makes base at least 1.
     */
    public String prettyCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Each call returns the next number, so two unnamed commenters bound one after the other show
     * 1 and 2.
     */
    public String getAnonNumber() {
        anon += 1;
        return String.valueOf(anon);
    }




}

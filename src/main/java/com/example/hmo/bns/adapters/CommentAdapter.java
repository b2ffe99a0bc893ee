/*
 * Binds a list of Comment objects to RecyclerView rows. Each row is either a typing indicator
 * (type 1) or a full comment row with media, reactions, replies and moderation controls. For each
 * full row, onBindViewHolder reads the like and dislike state from DBS, fills texts and counts,
 * sets visibilities, and attaches click listeners built with the adapter, the comment and often
 * the holder. The fields isLiked, isDisliked and anon belong to the adapter, not to a row. They
 * are reloaded or advanced on each bind or reaction, so they only describe the comment handled
 * last. Constructor flags decide whether reply controls and the subcomment summary appear.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.commentSubComsPop;
import com.example.hmo.bns.pops.poplikedislike;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import ma.safe.bnflash.R;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Written by followusertask in the background and read in its onPostExecute. Because it is
     * static, one value is shared by all adapter instances and all follow tasks.
     */
    static int res2;

    Context context;


    /**
     * Raw list whose elements are cast to Comment. Binding an element that is not a Comment throws
     * inside the outer catch, so the row is left as it was. getItemViewType falls back to 0 for
     * it.
     */
    public ArrayList mDataset;


    /**
     * Incremented once for each bind of a full comment row. Nothing shown here reads it.
     */
    public int dz = 0;


    private EditText addCommentField;
    Dialog dialog;
    CommentAdapter parentAdapter;
    DialogFragment parentdialog;
    private User me;

    /**
     * Shared by all rows. They are loaded from DBS at the start of each bind and each like or
     * dislike action, then read by setLikeCommentVisibility.
     */
    private Boolean isLiked = false;
    private boolean isDisliked = false;
    private boolean hideSubcomments = false;
    private Boolean frommycomment=false;
    private Boolean fromPopSubcomment=false;
    News news;

    /**
     * Counter behind the "Anon N" labels. It starts at 0 for each adapter and is never decreased,
     * so an anonymous row gets a new number every time it is rebound.
     */
    public int anon = 0;

    /**
     * me is read once here and later passed to isItMyComment for the approval checks. The boxed
     * Boolean flags must be non-null, because they are unboxed when assigned to the primitive
     * hideSubcomments and later when tested.
     */
    public CommentAdapter(ArrayList mDataset, Context context, EditText addCommentField, Boolean hideSubcomments, Dialog dialog, CommentAdapter parentAdapter, DialogFragment parentdialog, Boolean frommycomment, Boolean fromPopSubcomment, News news) {
        this.mDataset = mDataset;
        this.context = context;
        anon = 0;
        this.addCommentField = addCommentField;
        this.hideSubcomments = hideSubcomments;
        this.dialog = dialog;
        this.parentAdapter = parentAdapter;
        this.parentdialog = parentdialog;
        this.frommycomment = frommycomment;
        this.fromPopSubcomment=fromPopSubcomment;
        this.news=news;
        me = User.getUser(context, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1) {
            View v = layoutInflater.inflate(R.layout.row_comment_typing, parent, false);
            CommentAdapter$isTypingViewHolder ivh = new CommentAdapter$isTypingViewHolder(v);

            return ivh;
        } else {
            View v = layoutInflater.inflate(R.layout.row_comment, parent, false);
            CommentAdapter$myViewHolder vh = new CommentAdapter$myViewHolder(v);
            return vh;
        }
    }

    /**
     * Turns the HTML into styled text and replaces each URLSpan with two adapter spans over the
     * same range and with the same flags: one handles taps, one sets colour. The original span is
     * then removed, so the default link action does not also run. LinkMovementMethod is required
     * for the text view to pass touches to clickable spans.
     */
    protected void setLinkedText(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flag = strBuilder.getSpanFlags(span);
            strBuilder.setSpan(new CommentAdapter$TagClickSpan(this, span), start, end, flag);
            strBuilder.setSpan(new CommentAdapter$TagColorSpan(this, span), start, end, flag);
            // getSpans returned an array snapshot, so removing spans inside the loop does not skip
            // any.
            strBuilder.removeSpan(span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemViewType(int position) {
        try {
            Comment singleComment = (Comment) mDataset.get(position);
            return singleComment.getType();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Any exception that escapes the inner try blocks ends the bind for that row without
        // notice. The remaining views of the recycled holder keep whatever an earlier bind set,
        // and their listeners may still point at an earlier comment.
        try {

            Comment singleComment = (Comment) mDataset.get(i);
            // Loaded before any view work so that setLikeCommentVisibility, called further down,
            // colours the buttons for this comment and not for the previous one.
            isLiked = DBS.getInstance(context).isCommentLiked(singleComment.getId());
            isDisliked = DBS.getInstance(context).isCommentDisliked(singleComment.getId());


            if (holder == null) return;
            //Show who is typing a comment
            if (singleComment.getType() == 1) {
                // Safe to cast because onCreateViewHolder chose this holder from the same type
                // value.
                CommentAdapter$isTypingViewHolder ivh = ((CommentAdapter$isTypingViewHolder) holder);
                ivh.commentUserName.setText(singleComment.getUser().getName());
                // If getKarma throws, karma stays 0 and the label shows "0". A positive value goes
                // through prettyCount, so 1500 is shown as 1.5k.
                int karma=0;
                try {
                    karma = singleComment.getUser().getKarma();
                }catch (Exception e){}
                if (karma > 0) {
                    ivh.karma.setText(String.valueOf(prettyCount(singleComment.getUser().getKarma())));
                } else {
                    ivh.karma.setText("0");
                }
                singleComment.getUser().putPhoto(context, ivh.userPhoto, false);
                String urlgif = "https://lh3.googleusercontent.com/-1TyL9wMjdDk/YTnP_HhmGVI/AAAAAAAAWOw/V5BKtB45-mIXd_bk8B-NuEx2mpdtBK-kQCLcBGAsYHQ/s16000/loading.gif";
                // Disk caching is turned off for this animation, so Glide does not read it from or
                // write it to its disk cache.
                Glide.with(context)
                        .load(urlgif)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(ivh.img_istyping);

                // Returns early because everything below expects the full-row holder.
                return;
            }

            //Regular display comment
            CommentAdapter$myViewHolder d = (CommentAdapter$myViewHolder) holder;

            // A photo is shown only when the comment has one and doMinimizeAlpha is false.
            // Otherwise the view is hidden, so a recycled row does not show an earlier comment's
            // image.
            if (!singleComment.getPhotoComment().isEmpty() && !singleComment.doMinimizeAlpha()) {
                d.img_comment.setVisibility(View.VISIBLE);
                Glide.with(context).load(singleComment.getPhotoComment()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(d.img_comment);
            } else {
                d.img_comment.setVisibility(View.GONE);
            }
            if (!singleComment.getLinkUrl().isEmpty() && !singleComment.doMinimizeAlpha()) {
                d.link_preview.setVisibility(View.VISIBLE);
                d.link_preview_text.setText(singleComment.getLinkTitle());

                try {
                    // If the domain cannot be extracted, domainlink keeps the text from the
                    // holder's previous bind.
                    String domainname = Tools.getDomainName(singleComment.getLinkUrl());
                    d.domainlink.setText(domainname);
                } catch (Exception e) {
                }
                Glide.with(context).load(singleComment.getLinkPhoto()).into(d.link_preview_image);
            } else {
                d.link_preview.setVisibility(View.GONE);
            }

            try {
                // The comment text is set 3 sp below whatever Tools.getTextsSize returns for 21.
                // For example, a result of 21 gives 18 sp.
                int sp_user_name = Tools.getTextsSize(21, context);
                d.commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp_user_name - 3);
            } catch (Exception e) {
            }

            // Comments with id 0 get no report button.
            if (singleComment.getId() == 0) {
                d.signaler.setVisibility(View.GONE);
            } else {
                d.signaler.setVisibility(View.VISIBLE);
            }

            //Show is connected or not
            try {
                User me = User.getUser(context, true);
                if (me != null) {
                    if (singleComment.getUser().getName().isEmpty()) {
                        d.userLive.setVisibility(View.GONE);
                    } else {
                        if (me.getEmail().equals(singleComment.getUser().getEmail())) {
                            d.userLive.setVisibility(View.VISIBLE);
                        }
                    }
                    d.followblock.setVisibility(View.GONE);
                    boolean isuserfollow = DBS.isUserfollowed(singleComment.getUser());
                    if (!isuserfollow) {
                        me.getEmail().equals(singleComment.getUser().getEmail());
                    }
                    d.followblock.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            //Set names
            try {
                // An empty name, or any exception such as a missing user, labels the row with
                // R.string.Anon and the next counter value, for example "Anon 3".
                if (singleComment.getUser().getName().isEmpty()) {
                    d.commentUserName.setText(context.getResources().getString(R.string.Anon) + " " + getAnonNumber());
                } else {
                    d.commentUserName.setText(singleComment.getUser().getName());
                }
            } catch (Exception e) {
                d.commentUserName.setText(context.getResources().getString(R.string.Anon) + " " + getAnonNumber());
            }

            // This sets userLive for the row whatever happened above: it is shown only when the
            // author is connected and has a non-empty name.
            if(singleComment.getUser().isConnected() && !singleComment.getUser().getName().isEmpty()) {
                d.userLive.setVisibility(View.VISIBLE);
            } else {
                d.userLive.setVisibility(View.GONE);
            }
            int karma=0;
            try {
                karma = singleComment.getUser().getKarma();
            }catch (Exception e){}
            // stars is visible in both branches. Only the karma text differs, and a karma of 0 or
            // less shows "0".
            if (karma > 0) {
                d.stars.setVisibility(View.VISIBLE);
                d.karma.setText(String.valueOf(prettyCount(singleComment.getUser().getKarma())));
            } else {
                d.stars.setVisibility(View.VISIBLE);
                d.karma.setText("0");
            }




            // Each count has its own try block, so a failure in one getter does not stop the other
            // two or end the bind.
            try {
                d.countcomments.setText(String.valueOf(prettyCount(singleComment.getUser().getTotalcomment())));
            }catch (Exception e){}
            try {
                d.countlikes.setText(String.valueOf(prettyCount(singleComment.getUser().getTotallike())));
            }catch (Exception e){}
            try {
                d.countdislikes.setText(String.valueOf(prettyCount(singleComment.getUser().getTotaldislike())));
            }catch (Exception e){}

            if(singleComment.doMinimizeAlpha()) {
                d.commentText.setText(context.getResources().getString(R.string.this_comment_has_ben_deleted));
            } else {
                setLinkedText(d.commentText, singleComment.getComment());
            }

            dz++;
            // The first match wins, in this order: hidden comment, author blocked by the viewer,
            // deleted comment, normal text. The hidden notice adds "by" and the original author's
            // name only when that lookup succeeds. Otherwise who stays empty.
            if(singleComment.getHideComment()) {
                String who = "";
                try {
                    who = context.getResources().getString(R.string.by) + " " + singleComment.getOriginalComment().getUser().getName();
                 }catch (Exception e){}
                d.commentText.setText(Html.fromHtml("<i>" +
                    context.getResources().getString(R.string.comment_is_hidden) + " " + who + "</i>"));
            }else if (singleComment.getUser().isUserBlocked(context)) {
                  d.commentText.setText(Html.fromHtml("<i>" +
                    context.getResources().getString(R.string.you_have_blocked) + "</i>"));
            } else if(singleComment.doMinimizeAlpha()) {
                d.commentText.setText(context.getResources().getString(R.string.this_comment_has_ben_deleted));
                d.img_comment.setVisibility(View.GONE);
            }  else {
                setLinkedText(d.commentText, singleComment.getComment());
                if(singleComment.isHasHistory()) {
                    d.edited.setVisibility(View.VISIBLE);
                } else {
                    d.edited.setVisibility(View.GONE);
                }
            }

            singleComment.getUser().putPhoto(context, d.userPhoto, false);

            // getAgo holds a number as a string. A value that is not numeric throws
            // NumberFormatException, and the outer catch then skips every listener set up below.
            long ago = Long.parseLong(singleComment.getAgo());
            d.commentTimeAgo.setText(TimeUtils.ago(ago, context, true));

            d.commentFullZone.setOnLongClickListener(new CommentAdapter$FullZoneLongClickListener(this, singleComment));

            d.zonetext.setOnLongClickListener(new CommentAdapter$TextLongClickListener(this, singleComment));


            try {

            d.ic_report.setOnClickListener(new CommentAdapter$ReportReasonClickListener(this, singleComment));}catch (Exception e){}

            try {
                d.link_preview.setOnClickListener(new CommentAdapter$LinkPreviewClickListener(this, singleComment));}catch (Exception e){}

            View.OnClickListener openProfile = new CommentAdapter$OpenProfileClickListener(this, singleComment);

            // Reply controls are hidden when frommycomment is true or Tools.canreact returns
            // false. tiri is hidden in both cases.
            if(frommycomment || !Tools.canreact(context)) {
                d.replyCommentBtn.setVisibility(View.GONE);
                d.replyCommentImgBtn.setVisibility(View.GONE);
                d.tiri.setVisibility(View.GONE);
            } else {
                d.replyCommentBtn.setVisibility(View.VISIBLE);
                d.replyCommentImgBtn.setVisibility(View.VISIBLE);
                d.tiri.setVisibility(View.GONE);
            }


            d.ic_report.setVisibility(View.GONE);

            // Relies on isLiked and isDisliked having been loaded for this comment at the top of
            // the bind.
            setLikeCommentVisibility(singleComment, d);

            d.edited.setOnClickListener(new CommentAdapter$EditHistoryClickListener(this, singleComment));

            // The like and dislike listeners receive the holder, matching the holder parameter
            // that likeCommentAction and dislikeCommentAction take.
            View.OnClickListener likeCommentQuery = new CommentAdapter$LikeClickListener(this, singleComment, d);

            View.OnClickListener disLikeCommentQuery = new CommentAdapter$DislikeClickListener(this, singleComment, d);

            View.OnClickListener replyToComment = new CommentAdapter$ReplyClickListener(this, d, singleComment);

            View.OnClickListener reportComment = new CommentAdapter$ReportClickListener(this, singleComment);


            d.likeCommentBtn.setOnClickListener(likeCommentQuery);

            d.likeCommentImgBtn.setOnClickListener(likeCommentQuery);

            d.dislikeCommentBtn.setOnClickListener(disLikeCommentQuery);

            d.dislikeCommentImgBtn.setOnClickListener(disLikeCommentQuery);

            d.replyCommentBtn.setOnClickListener(replyToComment);

            d.replyCommentImgBtn.setOnClickListener(replyToComment);

            d.signaler.setOnClickListener(reportComment);

            d.userPhoto.setOnClickListener(openProfile);

            d.commentUserName.setOnClickListener(openProfile);

            // The summary line appears only in adapters built with hideSubcomments true. Without
            // it, a top-level comment (getSubcomment() == 0) shows the reply block unless its
            // subcomments are disabled.
            if(hideSubcomments && singleComment.getSubComments().size()>0) {
                d.blocksubcomment.setVisibility(View.VISIBLE);
                d.subComments.setVisibility(View.VISIBLE);
                d.subComments.setText(Html.fromHtml(getSubcommentsStringText(singleComment, d.ic_image_load)));
            } else {
                d.blocksubcomment.setVisibility(View.GONE);
                d.subComments.setVisibility(View.GONE);
                if(singleComment.getSubcomment()==0) {
                    if (!singleComment.getDisablesubcomments()) {
                        d.blockReply.setVisibility(View.VISIBLE);
                    } else {
                        d.blockReply.setVisibility(View.GONE);
                    }
                }
            }

            // Replies, when present, override the decision above. Example: hideSubcomments false,
            // two replies, not disabled, not in the popup. The first block hides blocksubcomment,
            // and this block shows it again together with blockReply.
            if(singleComment.getSubComments().size()>0) {
                if(singleComment.getDisablesubcomments()) {
                    d.blocksubcomment.setVisibility(View.GONE);
                    d.blockReply.setVisibility(View.GONE);
                } else {
                    if(fromPopSubcomment) {
                        d.blocksubcomment.setVisibility(View.GONE);
                    } else {
                        d.blocksubcomment.setVisibility(View.VISIBLE);
                        d.blockReply.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Inside the subcomment popup the summary block is always hidden, whatever the checks
            // above decided.
            if(fromPopSubcomment) {
                d.blocksubcomment.setVisibility(View.GONE);
            }
            View.OnClickListener subcommentClick = new CommentAdapter$SubcommentsClickListener(this, singleComment);

            d.stats_count.setOnClickListener(new CommentAdapter$ReactionStatsClickListener(this, singleComment));

           d.subComments.setOnClickListener(subcommentClick);

           d.blocksubcomment.setOnClickListener(subcommentClick);

           d.followtext.setOnClickListener(new CommentAdapter$FollowClickListener(this, singleComment, d));
            d.img_comment.setOnClickListener(new CommentAdapter$ImageZoomClickListener(this, singleComment));

            // The not-approved style applies when the parent comment requires approval of replies,
            // this reply is not approved yet, and the viewer did not write it.
            if (singleComment.getOriginalComment().isApproveSubcomments()
                    && !singleComment.isApproved()
                    && !isItMyComment(me, singleComment)) {
                d.userCommentZone.setBackgroundResource(R.drawable.comment_rect_not_approved);
                d.triangle.setTextColor(context.getResources().getColor(R.color.colorrowcomment_not_approved));
            } else {
                d.userCommentZone.setBackgroundResource(R.drawable.comment_rect);
                d.triangle.setTextColor(context.getResources().getColor(R.color.colorrowcomment));
            }

            if (singleComment.getTypeMedia() == 0) {
                d.commentText.setVisibility(View.VISIBLE);
            } else {
                d.commentText.setVisibility(View.GONE);
            }
            // Runs after the media-type check, so whether the text shows depends only on the
            // comment text being empty.
            if (singleComment.getComment().isEmpty()) {
                d.commentText.setVisibility(View.GONE);
            } else {
                d.commentText.setVisibility(View.VISIBLE);
            }

            if(singleComment.getUser().getTrustLevel()==1) {
                d.trusted.setVisibility(View.VISIBLE);
            } else {
                d.trusted.setVisibility(View.GONE);
            }

            try {
                d.textapprove.setOnClickListener(new CommentAdapter$ApproveClickListener(this, singleComment));
            } catch (Exception e) {}

            try {
                d.textdisapprove.setOnClickListener(new CommentAdapter$DisapproveClickListener(this, singleComment));
            } catch (Exception e) {}

            // The approve and disapprove buttons are shown only to the author of the parent
            // comment, and only while the reply is neither approved nor already acted on.
            if (!singleComment.isClickApprove() && !singleComment.isApproved() && isItMyComment(me, singleComment.getOriginalComment())) {
                d.blockapprove.setVisibility(View.VISIBLE);
            } else {
                d.blockapprove.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Compares by email. A null user, a null email or a null comment user makes the call throw
     * inside the try, and the result is false.
     */
    public boolean isItMyComment(User me, Comment comment) {
        try {
            if (me.getEmail().equals(comment.getUser().getEmail())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Returns the user of the first subcomment whose email equals the current user's email. It
     * returns null when no user is signed in, the email is empty, nothing matches, the list is
     * empty, or anything throws.
     */
    private User didICommentThisArticle(Comment ssc) {
        try {
            User me = User.getUser(context, true);
            for (Comment c : (ArrayList<Comment>) ssc.getSubComments()) {
                if (me == null || me.getEmail().isEmpty()) return null;
                if (me.getEmail().equals(c.getUser().getEmail())) {
                    return c.getUser();
                }
            }
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Sorts the comment's own subcomment list in place with IdComparator, so the order persists
     * after this call. The name shown is the viewer's (as R.string.you) if they replied, otherwise
     * the author of the last subcomment after sorting. With 4 replies, number is 3 and the text
     * reads name, R.string.and, "3", R.string.autresontrepondu. Any failure returns "...".
     */
    private String getSubcommentsStringText(Comment ssc, ImageView ic_image_load) {
        try {
            Collections.sort(ssc.getSubComments(), new CommentAdapter$IdComparator(this));
            String nameExpert = "";
            User didIComment = didICommentThisArticle(ssc);
            boolean isMeUser = false;

            if (didIComment == null) {
                // Taking the last element assumes at least one subcomment exists. The caller only
                // asks when the list size is above 0.
                didIComment = ((Comment) ssc.getSubComments().get(ssc.getSubComments().size() - 1)).getUser();
            } else {
                isMeUser = true;
            }

            try {
                didIComment.putPhoto(context, ic_image_load, false);
            } catch (Exception e) {
            }
            nameExpert = didIComment.getName();
            if (nameExpert.isEmpty()) {
                nameExpert = context.getResources().getString(R.string.Anon);
            }
            try {
                if (isMeUser) {
                    nameExpert = context.getResources().getString(R.string.you);
                }
            } catch (Exception e) {
            }
            if (ssc.getSubComments().size() > 1) {
                int number = ssc.getSubComments().size() - 1;
                if (number == 1) {
                    return "<b>" + nameExpert + "</b> " + context.getResources().getString(R.string.unautreontrepondu) + "";
                }
                return "<b>" + nameExpert + "</b> " + context.getResources().getString(R.string.and) + " " + number + " " + context.getResources().getString(R.string.autresontrepondu) + "";
            } else {
                if (isMeUser) {
                    return "<b>" + context.getResources().getString(R.string.you) + "</b> " + context.getResources().getString(R.string.avezrepondu) + "";
                }
                return "<b>" + nameExpert + "</b> " + context.getResources().getString(R.string.arepondu) + "";
            }
        } catch (Exception e) {
            return "...";
        }
    }

    /**
     * The two actions call each other to undo the opposite reaction first. Example: on a liked
     * comment, likeCommentAction clears the like (likeComment 1,0) and then the dislike is
     * recorded (0,1). The recursion stops after one step only if DBS never reports a comment as
     * both liked and disliked.
     */
    final void dislikeCommentAction(Comment comment, CommentAdapter$myViewHolder d) {
        isLiked = DBS.getInstance(context).isCommentLiked(comment.getId());
        isDisliked = DBS.getInstance(context).isCommentDisliked(comment.getId());

        if (isLiked) {
            likeCommentAction(comment, d);
        }

        // The first argument 0 selects dislike and the second argument says whether to add (1) or
        // remove (0) it. Adding a dislike also records an engagement of -1 for the author.
        if (!isDisliked) {
            comment.dislikeComment(context);
            DAOG2.likeComment(0, 1, comment, context);
            Comment.trackengagement(context, comment.getUser(), -1);
        } else {
            comment.cleanLikes(context);
            DAOG2.likeComment(0, 0, comment, context);
        }

        isDisliked = !isDisliked;

        setLikeCommentVisibility(comment, d);
    }

    /**
     * Mirrors dislikeCommentAction. The first argument 1 selects like, and adding a like records
     * an engagement of +1.
     */
    final void likeCommentAction(Comment comment, CommentAdapter$myViewHolder d) {
        isLiked = DBS.getInstance(context).isCommentLiked(comment.getId());
        isDisliked = DBS.getInstance(context).isCommentDisliked(comment.getId());
        if (isDisliked) {
            dislikeCommentAction(comment, d);
        }

        if (!isLiked) {
            comment.likeComment(context);
            DAOG2.likeComment(1, 1, comment, context);
            Comment.trackengagement(context, comment.getUser(), 1);
        } else {
            comment.cleanLikes(context);
            DAOG2.likeComment(1, 0, comment, context);
        }

        // The field is flipped rather than reloaded, so it matches the action just sent before DBS
        // is read again.
        isLiked = !isLiked;

        setLikeCommentVisibility(comment, d);
    }

    /**
     * Button colours come from the shared isLiked and isDisliked fields, and the counts come from
     * the comment. A count below 1 is hidden rather than shown as 0.
     */
    private void setLikeCommentVisibility(Comment comment, CommentAdapter$myViewHolder holder) {

        if (isLiked) {
            holder.likeCommentImgBtn.setColorFilter(context.getResources().getColor(R.color.tlikered));
        } else {
            holder.likeCommentImgBtn.setColorFilter(context.getResources().getColor(R.color.btn_action_like));
        }
        if (comment.getLikecomment() < 1) {
            holder.commentLikes.setVisibility(View.GONE);
        } else {
            holder.commentLikes.setVisibility(View.VISIBLE);
            holder.commentLikes.setText(String.valueOf(comment.getLikecomment()));
        }

        if (isDisliked) {
            holder.dislikeCommentImgBtn.setColorFilter(context.getResources().getColor(R.color.tdislikered));
        } else {
            holder.dislikeCommentImgBtn.setColorFilter(context.getResources().getColor(R.color.btn_action_dislike));
        }
        if (comment.getDislikecomment() < 1) {
            holder.commentDislikes.setVisibility(View.GONE);
        } else {
            holder.commentDislikes.setVisibility(View.VISIBLE);
            holder.commentDislikes.setText(String.valueOf(comment.getDislikecomment()));
        }

        if (comment.getDislikecomment() >= 1 || comment.getLikecomment() >= 1) {
            holder.stats_count.setVisibility(View.VISIBLE);
        } else {
            holder.stats_count.setVisibility(View.GONE);
        }
    }


    /**
     * context must be a FragmentActivity, or the cast throws. Any fragment tagged "dialog" is
     * removed first so only one such popup is open. The dialog is shown only while the activity is
     * not finishing.
     */
    final void showpoplikeanddislike  (Comment comment) {
        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        poplikedislike pop = new poplikedislike();
        pop.comment = comment;

        if (!((Activity) context).isFinishing()) {
            pop.show(ft, "dialog");
        }
    }


    /**
     * Requires a non-null addCommentField. With a dialog open, the dialog is dismissed and the
     * keyboard is toggled with SHOW_FORCED. Without one, the keyboard is requested for the field
     * with SHOW_IMPLICIT.
     */
    public void commenterBtn(View view) {
        if (dialog != null) {
            addCommentField.requestFocus();
            dialog.dismiss();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            addCommentField.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(addCommentField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    final CommentAdapter getAdapter() {
        return this;
    }

    public void openLink(Comment comment) {
        try {
            Tools.openLink(context, comment.getLinkUrl(), 0);
        } catch (Exception e) {
        }
    }


    /**
     * The popup receives this adapter as parentAdapter, the news item, and the scroll value as
     * pingComment. It is shown only if the activity is not finishing.
     */
    public void openSubcommentPop(Comment comment, int scroll) {
        commentSubComsPop newFragment = new commentSubComsPop();
        newFragment.init(comment, addCommentField);
        newFragment.pingComment = scroll;
        newFragment.news=news;
        newFragment.parentAdapter = getAdapter();
        if (!((Activity) context).isFinishing()) {
            newFragment.show(((Activity) context).getFragmentManager(), "");
        }
    }

    /**
     * Pre-increments, so the first anonymous label in an adapter is 1.
     */
    public String getAnonNumber() {
        return String.valueOf(++anon);
    }

    /**
     * Examples: 1500 gives log10 3.17, value 3, base 1, 1.5, so "1.5k". 999 gives value 2 and the
     * plain "999". 0 makes log10 negative infinity, which casts to the smallest int, so "0".
     * DecimalFormat rounds half-even, so 1250 becomes "1.2k". The ' ' at index 0 is never used,
     * because value >= 3 means base >= 1.
     */
    public String prettyCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        double numValue2 = number.longValue();
        int value = (int) Math.floor(Math.log10(numValue2));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Each call starts a new follow task. The task writes the shared res2 before its result is
     * shown.
     */
    final void followuser(Context context, User user, CommentAdapter$myViewHolder d) {
        new CommentAdapter$followusertask(context,user,d).execute();
    }

    public void blinkRow(int index) {

    }

    /**
     * Tints the first deepLevel children of group. A child that is not an ImageView, an index
     * beyond the last child (null child), or a colour string Color.parseColor rejects each throws
     * for that child alone, and the loop moves on.
     */
    public void deepChangetintColor(ViewGroup group, int deepLevel, String color) {
        for (int i = 0; i < deepLevel; i++) {
            View child = group.getChildAt(i);
            try {
                ImageViewCompat.setImageTintMode((ImageView) child, PorterDuff.Mode.SRC_ATOP);
                ImageViewCompat.setImageTintList((ImageView) child, ColorStateList.valueOf(Color.parseColor(color)));
            } catch (Exception E) {
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}

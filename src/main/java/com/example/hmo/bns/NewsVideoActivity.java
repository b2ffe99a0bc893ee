/*
 * Backs a screen that shows one news item or video with its comments, reactions, sharing and ads.
 * onCreate turns the launching intent into the news object and a set of flags, and starts loading
 * the source's interstitial. After its own setContentView, a subclass calls setcontentviewlayout
 * and then loadallcomments; the comment tasks read and write the public lists and flags declared
 * here. addAllCommentsSmartly merges fetched replies into their parents and reorders the top-level
 * list in place. A timer polls the typing indicator, and the lifecycle methods switch stopThread
 * so that polling stops while the screen is paused or destroyed.
 */
package com.example.hmo.bns;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.Pop_WebPageLoader;
import com.example.hmo.bns.pops.commentSubComsPop;
import com.example.hmo.bns.pops.pop_addComment;
import com.example.hmo.bns.pops.reactionnews;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;

import ma.safe.bnflash.R;

/**
 * Base of ReadNewsActivity and VideoActivity: the item, its comments (with the live typing
 * indicator), the related news, the add-comment popup, reactions, sharing and the interstitial
 * shown on leaving. onCreate reads the intent only; a subclass sets its content view and then calls
 * setcontentviewlayout, which looks up the views shared by both layouts.
 * Several views and lists have two names, one per subclass; both names point at the same object.
 */
public class NewsVideoActivity extends LoginAppCompatActivity {

    /**
     * The item on screen; when the intent carries no serialized News it is a fresh News holding
     * only the "id" extra, so other fields may be unset.
     */
    public News news;
    /**
     * Loaded once in onCreate; isItMyComment compares its email with each comment author's.
     */
    public User currentUser;
    /**
     * Only the presence of the "notification" extra counts, not its value; it is passed on to the
     * add-comment and web page popups.
     */
    public boolean fromNotification = false;
    /**
     * True whenever the "iwanttocomment" extra is present, whatever its text.
     */
    public boolean iWantToComment = false;
    // Opened from a deep link; ReadNewsActivity reads it as mode, VideoActivity as detailsSource,
    // and the comments call receives it as commentsFilter.
    public boolean mode = false;
    public boolean detailsSource = false;
    public boolean commentsFilter = false;
    /**
     * Copied from news in loadallcomments; stays false if that read throws.
     */
    public boolean isLive = false;
    /**
     * Handed to the web page popup in readFromSource.
     */
    public String sharingMessage = "";
    public String shareText = "";

    // comments
    public ArrayList<Comment> comments = new ArrayList<>();
    // The list VideoActivity's adapter shows: the same list as comments.
    public ArrayList<Comment> displayedComments = comments;
    /**
     * Given to the add-comment popup as its loadedCommets list, so both share one list object.
     */
    public ArrayList<Comment> allComments = new ArrayList<>();
    /**
     * addAllCommentsSmartly places this list right after the target comment; that method reads it
     * but does not fill it.
     */
    public ArrayList<Comment> myComments = new ArrayList<>();
    /**
     * Read by addAllCommentsSmartly after repliedComments; it is not filled in this class.
     */
    public ArrayList<Comment> followedComments = new ArrayList<>();
    /**
     * Rebuilt on each addAllCommentsSmartly as a sorted copy of every top-level comment, then used
     * as the last group.
     */
    public ArrayList<Comment> otherComments = new ArrayList<>();
    /**
     * Cleared and refilled on each addAllCommentsSmartly with every parent that has at least one
     * reply by the current user, each parent listed once.
     */
    public ArrayList<Comment> repliedComments = new ArrayList<>();
    public ArrayList<Comment> latestComments = new ArrayList<>();
    public ArrayList<Comment> typingComments = new ArrayList<>();
    /**
     * Points at the news object's own comment list, not a copy, after each loadTypingComments.
     */
    public ArrayList<Comment> typingCursor = new ArrayList<>();
    public ArrayList<User> commenters = new ArrayList<>();
    // Replies by the id of their parent, until addAllCommentsSmartly attaches them.
    public HashMap<Integer, ArrayList<Comment>> subcommentsMap = new HashMap<>();
    /**
     * Raw map with no type arguments, so reads from it need casts.
     */
    public HashMap typingResponse = new HashMap();
    public int commentsCount = 0;
    /**
     * Starts as the "pingComment" extra; if that id is a reply, addAllCommentsSmartly replaces it
     * with the parent's id.
     */
    public int targetCommentId = 0;
    /**
     * Set only when the targeted comment turns out to be a reply; holds that reply's id.
     */
    public int targetSubcommentId = 0;
    /**
     * Set by addAllCommentsSmartly only for a targeted reply, and then placed first in the ordered
     * list.
     */
    public Comment targetComment;
    /**
     * Gets the same "pingComment" value as targetCommentId, but addAllCommentsSmartly does not
     * rewrite it.
     */
    public int focusedCommentId = 0;
    public int focusedSubcommentId = 0;
    public Comment focusedParentComment;
    public int subComment = 0;
    public int realSubComment = 0;
    public Boolean commentsVisible = Boolean.TRUE;
    /**
     * Set by hidecomment before a reload; getCommentsToN reads it once, forces a full display and
     * clears it.
     */
    public Boolean showAllComments = Boolean.FALSE;
    /**
     * True when comments were hidden at load time, so nothing was fetched; hidecomment then loads
     * them once when they are shown again.
     */
    public boolean commentsPending = false;
    /**
     * False in onResume and startCommentsLoading, true in onPause and onDestroy.
     */
    public boolean stopThread = false;
    /**
     * Set to true each time a typing load starts.
     */
    public boolean typingloading = false;
    /**
     * Created at most once by startCommentsLoading; cancelled in onDestroy.
     */
    public Timer typingTimer;
    // The subclasses create the list adapter as commentAdapter; loadallcomments hands it to the
    // comment tasks, which use commentsAdapter.
    public CommentAdapter commentAdapter;
    /**
     * Null until loadallcomments runs, so loadMoreComments and loadAllComments do nothing before
     * then.
     */
    public CommentAdapter commentsAdapter;
    /**
     * Set from outside through setSubComAdapter.
     */
    public CommentAdapter subComAdapter;
    /**
     * Stored through getThisDialog.
     */
    public commentSubComsPop popSubComment;
    public UserListAdapter uAdapter;
    public NewsAdapter newsAdapter;
    public StaggeredGridLayoutManager layoutManager;
    public StaggeredGridLayoutManager commentsLayoutManager;
    public String uploadedImageUrl = "";
    /**
     * Content URI created by takephoto for the camera to write into, then given to the popup by
     * putcameraphoto.
     */
    public Uri photoUri;

    // ads
    public adsManager adsHelper = new adsManager();
    /**
     * Remote config value read in onCreate; stays empty if the lookup throws.
     */
    public String nativeadunit = "";
    public String interstitialadunit = "";
    /**
     * Kept as the raw remote config string, not parsed into a boolean.
     */
    public String youtubeAdsEnabled = "";
    /**
     * Filled by the load callback; onBackPressed shows it in preference to the Facebook one.
     */
    public InterstitialAd admobInterstitialAd;
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * onBackPressed reads this and clears it before showing, so each loaded ad is shown at most
     * once.
     */
    public boolean isInterstitialloaded = false;

    // views
    public View rootLayout;
    public NestedScrollView scrollView;
    public TextView titleView, titleText;
    public TextView detailsText, contentText;
    public ImageView newsImage;
    public TextView domainNameView;
    public View paidView;
    public ImageView verifiedIconView;
    public View verifiedBadgeView;
    public TextView timeAgoView, dateText;
    public View sourceRectBlock;
    public View sourceInfoBlock;
    /**
     * Guards slideToTop and slideToBottom; neither method changes it, so it must be updated by
     * whoever calls them.
     */
    public Boolean sourceBlockAtTop = Boolean.FALSE;
    public TextView sourceNameView, topicTitleText;
    public TextView sourceName2View, topicTitleText2;
    public ImageView sourceIconView, topicImage;
    public ImageView sourceIcon2View, topicImage2;
    public View readFromSourceLayout, sourceButton;
    public View readFromSourceButton;
    public View likeButton, dislikeButton;
    public TextView likesText, likesCountText;
    public TextView dislikesText, dislikesCountText;
    public TextView sharesCountText, sharesCountText2, sharesCountText3;
    public View commentsSection;
    public ImageButton hideCommentButton;
    public View commentsBlock;
    public RecyclerView commentsList, commentsRecyclerView;
    public View commentsAnchor;
    public View commentFormBlock;
    public View firstCommentBlock;
    public View loadingCommentBar, commentsProgress;
    public View commentsLayout, commentsContainer;
    public View loadingProgress;
    public View loadMoreLayout;
    public TextView loadMoreText;
    public View ic_hot;
    public TextView commentsText;
    public TextView commentCountText;
    public RecyclerView userlist;
    public View blockTyping;
    public LinearLayout bannerContainerRelated;
    public LinearLayout bannerContainerRelatedV2;
    public View relatedNewsBlock;
    public RecyclerView relatedNewsList;
    public View respectUsersBlock;
    public View overlayBlock;
    /**
     * Starts true, meaning the keyboard is taken as closed until the layout listener reports
     * otherwise.
     */
    public Boolean keyboardHidden = Boolean.TRUE;
    /**
     * Both animations are loaded in setcontentviewlayout and stay null before it runs.
     */
    public Animation openAnimation;
    public Animation closeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first so the activity is fully set up before the intent is read.
        super.onCreate(savedInstanceState);
        // A wrong type or a failed deserialization is swallowed, leaving news null for the
        // fallback below.
        try {
            news = (News) getIntent().getSerializableExtra("news");
        } catch (Exception e) {
        }
        // Fallback: an item with only its id, taken from the "id" extra, or 0 when that extra is
        // absent.
        if (news == null) {
            news = new News();
            news.setId(getIntent().getIntExtra("id", 0));
        }
        // Only the presence of each string extra is tested; an empty string still counts as
        // present.
        fromNotification = getIntent().getStringExtra("notification") != null;
        iWantToComment = getIntent().getStringExtra("iwanttocomment") != null;
        // Chained assignment, so all three names always hold the same value after onCreate.
        mode = detailsSource = commentsFilter = getIntent().getStringExtra("deep") != null;
        // parseInt throws on a missing or non-numeric extra; the catch then leaves both ids at 0.
        try {
            // A notification or the feed names the comment to open; a reply is resolved to its
            // parent once the comments are loaded.
            targetCommentId = focusedCommentId = Integer.parseInt(getIntent().getStringExtra("pingComment"));
        } catch (Exception e) {
        }
        // The true flag is passed through to User.getUser unchanged.
        currentUser = User.getUser(this, true);
        // Any failure here leaves the ad unit strings empty, and the rest of onCreate still runs.
        try {
            nativeadunit = FirebaseValues.getValue(Tools.listRowAdvancedNative(this, ""), this);
            youtubeAdsEnabled = FirebaseValues.getValue("youtube_ads", this);
        } catch (Exception e) {
        }
        // The source's own interstitial is loaded now and shown when the reader leaves.
        try {
            // Ads are loaded only when ads are on, the source shares revenue and has its own unit;
            // a null source throws and the catch skips the ad.
            if (Tools.showAds(this) && news.getSource().isRevenuShare() && !news.getSource().getInterstitialadunit().isEmpty()) {
                interstitialadunit = news.getSource().getInterstitialadunit();
                // The unit string itself decides the network; a Facebook unit is first passed
                // through reelFacebookAdUnit.
                if (Tools.isFbAds(interstitialadunit)) {
                    fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, Tools.reelFacebookAdUnit(interstitialadunit));
                    fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(new FacebookInterstitialListener(this)).build());
                } else {
                    // The first attempt passes retried as false; the loader callback receives that
                    // flag.
                    admobInterstitial(interstitialadunit, Boolean.FALSE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by the subclass right after its setContentView.
     */
    public void setcontentviewlayout() {
        // findViewById returns null for any id the current layout lacks, so some fields may stay
        // null in one subclass or the other.
        rootLayout = findViewById(R.id.rootLayout);
        scrollView = (NestedScrollView) findViewById(R.id.scroll);
        // Each chained assignment gives both names the same view object, so changes made through
        // one name show through the other.
        titleView = titleText = (TextView) findViewById(R.id.titleNews);
        detailsText = contentText = (TextView) findViewById(R.id.detailsText);
        newsImage = (ImageView) findViewById(R.id.newsImage);
        domainNameView = (TextView) findViewById(R.id.domainName);
        paidView = findViewById(R.id.paid);
        verifiedIconView = (ImageView) findViewById(R.id.verifiedIcon);
        verifiedBadgeView = findViewById(R.id.verifiedBadge);
        timeAgoView = dateText = (TextView) findViewById(R.id.timeAgo);
        sourceRectBlock = findViewById(R.id.sourceRectBlock);
        sourceInfoBlock = findViewById(R.id.sourceInfoBlock);
        sourceNameView = topicTitleText = (TextView) findViewById(R.id.topicTitle);
        sourceName2View = topicTitleText2 = (TextView) findViewById(R.id.topicTitle2);
        sourceIconView = topicImage = (ImageView) findViewById(R.id.topicImage);
        sourceIcon2View = topicImage2 = (ImageView) findViewById(R.id.topicImage2);
        readFromSourceLayout = sourceButton = findViewById(R.id.readFromSourceLayout);
        readFromSourceButton = findViewById(R.id.readFromSourceButton);
        likeButton = findViewById(R.id.likes_button);
        dislikeButton = findViewById(R.id.dislikes_button);
        likesText = (TextView) findViewById(R.id.likes_text);
        likesCountText = (TextView) findViewById(R.id.like_count);
        dislikesText = (TextView) findViewById(R.id.dislikes_text);
        dislikesCountText = (TextView) findViewById(R.id.dislike_count);
        sharesCountText = (TextView) findViewById(R.id.sharesCount);
        sharesCountText2 = (TextView) findViewById(R.id.sharesCount2);
        sharesCountText3 = (TextView) findViewById(R.id.sharesCount3);
        commentsSection = findViewById(R.id.commentsSection);
        hideCommentButton = (ImageButton) findViewById(R.id.hideCommentButton);
        commentsBlock = findViewById(R.id.commentsBlock);
        commentsList = commentsRecyclerView = (RecyclerView) findViewById(R.id.commentsList);
        commentsAnchor = findViewById(R.id.listcomments);
        commentFormBlock = findViewById(R.id.commentFormBlock);
        firstCommentBlock = findViewById(R.id.firstCommentBlock);
        loadingCommentBar = commentsProgress = findViewById(R.id.loadingCommentBar);
        commentsLayout = commentsContainer = findViewById(R.id.commentsLayout);
        loadingProgress = findViewById(R.id.loadingProgress);
        loadMoreLayout = findViewById(R.id.loadMoreLayout);
        loadMoreText = (TextView) findViewById(R.id.loadMoreText);
        ic_hot = findViewById(R.id.ic_hot);
        commentsText = (TextView) findViewById(R.id.commentsText);
        commentCountText = (TextView) findViewById(R.id.commentCountText);
        userlist = (RecyclerView) findViewById(R.id.userlist);
        blockTyping = findViewById(R.id.blockTyping);
        bannerContainerRelated = (LinearLayout) findViewById(R.id.bannerContainerRelated);
        bannerContainerRelatedV2 = (LinearLayout) findViewById(R.id.bannerContainerRelatedV2);
        relatedNewsBlock = findViewById(R.id.relatedNewsBlock);
        relatedNewsList = (RecyclerView) findViewById(R.id.relatedNewsList);
        respectUsersBlock = findViewById(R.id.respectUsersBlock);
        overlayBlock = findViewById(R.id.overlayblock);
        openAnimation = AnimationUtils.loadAnimation(this, R.anim.bouncevisibility);
        closeAnimation = AnimationUtils.loadAnimation(this, R.anim.bounceback);

        // All of these share one try block, so the first null view stops the later registrations
        // while earlier ones remain.
        try {
            findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
            ((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
            scrollView.setOnScrollChangeListener(new SourceBlockScrollListener(this));
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
            overlayBlock.setOnClickListener(new AnimationClickListener(this));
            domainNameView.setOnClickListener(new SourceProfileClickListener(this));
            // three ways into the add-comment popup
            commentFormBlock.setOnClickListener(new AddCommentClickListener(this));
            firstCommentBlock.setOnClickListener(new AddCommentSecondClickListener(this));
            findViewById(R.id.btn_comment).setOnClickListener(new AddCommentThirdClickListener(this));
        } catch (Exception e) {
        }

        // A separate try, so a failure in the block above does not prevent these buttons from
        // being wired.
        try {
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeNews();
                }
            });
            // A long press offers the five reactions; the popup calls likeNews back.
            likeButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        // The popup gets the current news before it is shown, and it is shown only
                        // while the activity is not finishing.
                        reactionnews pop = (reactionnews) reactionnews.getInstance();
                        pop.news = news;
                        if (!isFinishing()) {
                            pop.show(getFragmentManager(), "");
                        }
                    } catch (Exception e) {
                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // also run likeNews.
                    return true;
                }
            });
            dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dislikeNews();
                }
            });
            hideCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidecomment(view);
                }
            });
            loadMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadMoreComments(view);
                }
            });
            findViewById(R.id.loadAllText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadAllComments(view);
                }
            });
        } catch (Exception e) {
        }

        // Restores the saved hidden-comments preference each time the layout is set up.
        try {
            if (Tools.isHideComment(this)) {
                commentsSection.setVisibility(View.GONE);
                hideCommentButton.setImageResource(R.drawable.ic_show_comment);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets helper classes and popups reach this screen as a plain Activity.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Starts the comments load, which then loads the related news. The subclasses call it once the
     * item and their comment adapter are ready.
     */
    public void loadallcomments() {
        // From here on both adapter names refer to the same adapter, which the tasks and popups
        // use.
        commentsAdapter = commentAdapter;
        try {
            isLive = news.isLive();
        } catch (Exception e) {
        }
        // While comments are hidden nothing is fetched; showing them again loads them in full.
        commentsPending = Tools.isHideComment(getActivity());
        // Runs the task on this activity; the task, not this method, later loads the related news.
        new NewsVideoActivity$loadingCommentsTask(this).execute();
    }

    /**
     * Shows count more comments (0 shows all) after a short delay; with filter, comments from users
     * below zero popularity stay out unless they are the reader's own or followed.
     */
    public void getCommentsToN(int count, boolean filter) {
        // A pending full display from hidecomment overrides the requested count just once.
        if (showAllComments) {
            count = 0;
            showAllComments = Boolean.FALSE;
        }
        // The progress bar is shown and the list hidden until the delayed refresh brings them
        // back.
        loadingCommentBar.setVisibility(View.VISIBLE);
        commentsLayout.setVisibility(View.GONE);
        // Called from a click handler, runOnUiThread runs the refresh at once instead of posting
        // it.
        runOnUiThread(new DelayedCommentsRefresh(this, count, filter));
    }

    /**
     * Total minus shown, for example 20 loaded and 7 shown gives 13; any exception, such as a null
     * list, gives 0.
     */
    public int getRemainingCommentsCount() {
        try {
            return news.getComments().size() - comments.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public void loadMoreComments(View view) {
        // Steps of 7 with the popularity filter on.
        if (commentsAdapter != null) getCommentsToN(7, true);
    }

    public void loadAllComments(View view) {
        // A count of 0 means everything, and the filter is off so every comment is shown.
        if (commentsAdapter != null) getCommentsToN(0, false);
    }

    /**
     * Matches by email; a null user, author or email throws inside the try and gives false.
     */
    public boolean isItMyComment(User user, Comment comment) {
        try {
            if (user.getEmail().equals(comment.getUser().getEmail())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The getInstance result is not used; the static follow check comes after it, and any
     * exception means not followed.
     */
    public boolean doIFollowHem(Comment comment) {
        try {
            DBS.getInstance(getActivity());
            if (DBS.isUserfollowed(comment.getUser())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Groups replies by getSubcomment, the parent's id; for example two replies to comment 42 both
     * land in the list under key 42.
     */
    public void addSubcommentToMap(Comment comment) {
        ArrayList<Comment> replies = subcommentsMap.get(comment.getSubcomment());
        if (replies == null) {
            replies = new ArrayList<>();
            subcommentsMap.put(comment.getSubcomment(), replies);
        }
        replies.add(comment);
    }

    /**
     * Attaches the replies to their parents, then orders the top-level comments: the target comment,
     * the reader's own, those the reader replied to, followed authors, then the rest by score.
     */
    public void addAllCommentsSmartly() {
        // This is the news object's own list, so the reordering below changes news.getComments()
        // in place.
        ArrayList<Comment> top = news.getComments();
        repliedComments.clear();
        for (Comment parent : top) {
            // remove takes each handled group out of the map; groups whose parent is not in top
            // are dropped by the clear below.
            ArrayList<Comment> replies = subcommentsMap.remove(parent.getId());
            if (replies == null) continue;
            for (Comment reply : replies) {
                parent.addSubcomment(reply);
                // A parent is added once even if the user wrote several replies under it.
                if (isItMyComment(currentUser, reply) && !repliedComments.contains(parent)) {
                    repliedComments.add(parent);
                }
                // A targeted reply opens inside its parent.
                if (reply.getId() == targetCommentId) {
                    targetSubcommentId = reply.getId();
                    targetCommentId = parent.getId();
                    targetComment = parent;
                }
            }
        }
        // Drops the replies that had no loaded parent, so they are not attached later.
        subcommentsMap.clear();
        // score: reactions weigh up to 1000, the author's relation up to 700
        int maxReactionScore = 1;
        int maxRelationScore = 1;
        for (Comment c : top) {
            // Counts replies after they were attached above, for example 5 likes, 2 replies and 1
            // dislike give 15 + 8 - 1 = 22.
            int reactionScore = c.getLikecomment() * 3 + c.getSubComments().size() * 4 - c.getDislikecomment();
            int relation = 0;
            try {
                relation = User.getUserScore(c.getUser());
            } catch (Exception e) {
            }
            if (maxReactionScore < reactionScore) maxReactionScore = reactionScore;
            if (maxRelationScore < relation) maxRelationScore = relation;
            c.setScoreReactions(reactionScore);
            c.setScoreRelations(relation);
        }
        for (Comment c : top) {
            // Integer scaling, for example reactions 22 of a max 44 give 500 and relation 10 of a
            // max 20 give 350, so the score is 850.
            c.setScore(c.getScoreReactions() * 1000 / maxReactionScore + c.getScoreRelations() * 700 / maxRelationScore);
        }
        otherComments.clear();
        otherComments.addAll(top);
        // Sorts the copy with CommentComparator; top is untouched until it is rebuilt below.
        Collections.sort(otherComments, new CommentComparator(this));
        ArrayList<Comment> ordered = new ArrayList<>();
        // Within this method targetComment is set only for a targeted reply's parent, so a
        // targeted top-level comment is not moved to the front here.
        if (targetComment != null) ordered.add(targetComment);
        ordered.addAll(myComments);
        ordered.addAll(repliedComments);
        ordered.addAll(followedComments);
        ordered.addAll(otherComments);
        // Rebuilt from the groups with contains, so a comment found in several groups keeps only
        // its first and highest place.
        top.clear();
        for (Comment c : ordered) {
            if (!top.contains(c)) top.add(c);
        }
    }

    public void refreshBlockCommentsHeader(int num) {
        try {
            // With no comments, the prompt to write the first one is shown instead.
            firstCommentBlock.setVisibility(num == 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    public void refreshBlockRelatedHeader(News item) {
        try {
            // A null item or a null related list throws inside the try, and the block keeps its
            // current visibility.
            relatedNewsBlock.setVisibility(item.getRelated().size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    public void scrollToView(NestedScrollView scrollView, View view) {
        // Posted so that the scroll happens after the pending layout, when the view's position is
        // known.
        scrollView.post(new ScrollToViewRunnable(this, scrollView, view));
    }

    public void slideToTop(View view) {
        // Does nothing when the block is already recorded as not at the top.
        if (sourceBlockAtTop) return;
        view.setVisibility(View.VISIBLE);
        // Slides from one view height above down into place over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public void slideToBottom(View view) {
        if (!sourceBlockAtTop) return;
        // The view is set to GONE right after the slide-up starts, not when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animation.setDuration(300);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    // live typing ---------------------------------------------------------------------------

    /**
     * Polls the typing indicator every 5 seconds while the screen is shown.
     */
    public void startCommentsLoading() {
        // A second call only clears the stop flag, because the timer is created once.
        stopThread = false;
        if (typingTimer == null) {
            typingTimer = new Timer();
            // First poll 5 seconds after start, then every 5 seconds on the timer's own thread.
            typingTimer.schedule(new TypingPollTask(this), 5000, 5000);
        }
    }

    public void loadTypingComments() {
        // Marks a typing load as running before the loader is started.
        typingloading = true;
        // Shares the news object's list rather than copying it, so it follows later reorderings.
        typingCursor = news.getComments();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Wrapped so the loader is created and started on the UI thread, whatever thread
                // calls this method.
                new TypingCommentsLoader(NewsVideoActivity.this, NewsVideoActivity.this).execute();
            }
        });
    }

    public void startisTyping() {
        blockTyping.setVisibility(View.VISIBLE);
    }

    public void stopisTyping() {
        blockTyping.setVisibility(View.GONE);
    }

    public void keyboardClosed() {
        // The reader stopped writing: the typing marker is taken off the server.
        try {
            // Failures are swallowed, since closing the keyboard must not break the screen.
            DAOG2.clearTypingContent(getActivity());
        } catch (Exception e) {
        }
    }

    // adding a comment ----------------------------------------------------------------------

    public void displaypopaddcomment() {
        // Zeros, empty text and no user mean a new top-level comment.
        gotopopaddcomment(0, 0, "", null);
    }

    /**
     * Opens the add-comment popup; a reply gives the thread's top-level id, the replied comment's
     * id, the mention to prefill and its author.
     */
    public void gotopopaddcomment(int subcomment, int realsubcomment, String text, User user) {
        try {
            // The popup is filled before it is shown; the isAdded check keeps the same fragment
            // from being added twice.
            pop_addComment fragment = (pop_addComment) pop_addComment.getInstance();
            fragment.setNews(news);
            fragment.cmAdapter = commentsAdapter;
            // Passes list references, so a comment the popup adds goes straight into this screen's
            // list.
            fragment.comments = comments;
            fragment.loadedCommets = allComments;
            fragment.subComment = subcomment;
            fragment.realSubComment = realsubcomment;
            fragment.subcommenttext = text;
            fragment.userreply = user;
            fragment.isFromNotif = fromNotification;
            if (!isFinishing() && !fragment.isAdded()) {
                fragment.show(getFragmentManager(), "");
            }
        } catch (Exception e) {
        }
    }

    public void setSubComAdapter(CommentAdapter adapter) {
        subComAdapter = adapter;
    }

    public void getThisDialog(commentSubComsPop dialog) {
        popSubComment = dialog;
    }

    public void selectimagefromgallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 sends the picked image back through selectimg.
        startActivityForResult(intent, 1);
    }

    public void takephoto() {
        // On Android 6 and later without camera permission, this only asks for it and returns, so
        // the user must tap again once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            // Creates an empty MediaStore entry; the camera writes into it through EXTRA_OUTPUT,
            // and photoUri keeps it for putcameraphoto.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // 1001 serves as the code for both the permission request and the capture.
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
        }
    }

    // LoginAppCompatActivity hands the gallery (1) and camera (1001) results to these hooks.
    @Override
    public void selectimg(Uri uri) {
        ((pop_addComment) pop_addComment.getInstance()).selectimage(uri);
        // The upload starts as soon as the image has been given to the popup.
        new NewsVideoActivity$loaduploadimage(this).execute();
    }

    @Override
    public void putcameraphoto() {
        ((pop_addComment) pop_addComment.getInstance()).selectcameraphoto(photoUri);
    }

    public String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 100, then Base64 with DEFAULT flags, which breaks the output into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    // reactions and sharing ---------------------------------------------------------------

    /**
     * Like button, and the host step of the reactions popup. Local code 1 is a like and 6 a
     * dislike; the server takes 1 and 0.
     */
    public void likeNews() {
        try {
            // Already liked: nothing changes, and no second request is sent.
            if (news.DbIsNewsLiked(this, 1)) return;
            // Switching from a dislike first undoes it both locally and on the server; for example
            // 10 likes and 3 dislikes become 11 and 2.
            if (news.DbIsNewsLiked(this, 6)) {
                news.DbDisLikeNews(this);
                DAOG2.unlikeNews(0, news.getId(), this);
                news.setDislikes(news.getDislikes() - 1);
            }
            // The local record is written before the server call and the count update, and the
            // buttons then refresh.
            news.DbLikeNews(this, 1);
            DAOG2.likeNews(1, news.getId(), this);
            news.setLikes(news.getLikes() + 1);
            newsLiked();
        } catch (Exception e) {
        }
    }

    public void dislikeNews() {
        try {
            // Mirror of likeNews: an existing dislike is a no-op, and an existing like is undone
            // first.
            if (news.DbIsNewsLiked(this, 6)) return;
            if (news.DbIsNewsLiked(this, 1)) {
                news.DbDisLikeNews(this);
                DAOG2.unlikeNews(1, news.getId(), this);
                news.setLikes(news.getLikes() - 1);
            }
            news.DbLikeNews(this, 6);
            DAOG2.likeNews(0, news.getId(), this);
            news.setDislikes(news.getDislikes() + 1);
            newsDisLiked();
        } catch (Exception e) {
        }
    }

    /**
     * Only the buttons and labels change here; the counts were already updated by the caller.
     */
    public void newsLiked() {
        likeButton.setSelected(true);
        dislikeButton.setSelected(false);
        setReactionCounts();
    }

    public void newsDisLiked() {
        likeButton.setSelected(false);
        dislikeButton.setSelected(true);
        setReactionCounts();
    }

    public void newsNotLiked() {
        likeButton.setSelected(false);
        dislikeButton.setSelected(false);
        setReactionCounts();
    }

    private void setReactionCounts() {
        try {
            // A count of 0 shows the word label, and any other value shows the number.
            likesText.setText(news.getLikes() == 0 ? getResources().getString(R.string.like) : news.getLikes() + "");
            likesCountText.setText(news.getLikes() + "");
            dislikesText.setText(news.getDislikes() == 0 ? getResources().getString(R.string.dislike) : news.getDislikes() + "");
            dislikesCountText.setText(news.getDislikes() + "");
        } catch (Exception e) {
        }
    }

    public void TrackNews(News item, int action) {
        // Passes straight to the static tracker with this activity as context.
        News.TrackNews(this, item, action);
    }

    public void shareTwitter(Activity activity, String text, String url, String via, String hashtags) {
        // Each parameter is percent-encoded with Uri.encode before it goes into the tweet intent
        // link.
        String link = "https://twitter.com/intent/tweet?text=" + Uri.encode(text) + "&url=" + Uri.encode(url);
        // Empty parts are left out; a null via or hashtags throws here.
        if (!via.isEmpty()) link += "&via=" + Uri.encode(via);
        if (!hashtags.isEmpty()) link += "&hashtags=" + Uri.encode(hashtags);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // The share is counted once the intent starts, whether or not the user then posts.
        DAOG2.partageNews(news.getId(), activity);
    }

    public void shareWhatsapp(Activity activity, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Limited to the WhatsApp package; if it is not installed, startActivity throws and the
        // share is not counted.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        activity.startActivity(intent);
        DAOG2.partageNews(news.getId(), activity);
    }

    /**
     * Opens the article's page inside the screen, over the comments.
     */
    public void readFromSource() {
        try {
            Pop_WebPageLoader pop = (Pop_WebPageLoader) Pop_WebPageLoader.getInstance();
            pop.pagelink = news.getUrl();
            pop.news = news;
            pop.totalcomments = commentsCount;
            pop.sharingmessage = sharingMessage;
            pop.fromNotification = fromNotification;
            // The scroll view and the comments anchor let the popup bring the comments into view.
            pop.scroll = scrollView;
            pop.targetView = commentsAnchor;
            if (!isFinishing() && !pop.isAdded()) {
                pop.show(getFragmentManager(), "");
            }
        } catch (Exception e) {
        }
    }

    public void openActivityForResult(Class target, Activity screen, String key, String value, Topic topic) {
        Intent intent = new Intent(this, target);
        // With an empty key no extra is added; the topic is always added, under request code 3.
        if (!key.isEmpty()) intent.putExtra(key, value);
        intent.putExtra("topic", topic);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
    }

    public void hidecomment(View view) {
        // Toggles on the stored preference, not on the section's current visibility.
        if (!Tools.isHideComment(this)) {
            commentsSection.setVisibility(View.GONE);
            Tools.hidecomment(this);
            hideCommentButton.setImageResource(R.drawable.ic_show_comment);
        } else {
            Tools.displayComment(this);
            // The first time comments are shown after a hidden start, they are loaded in full.
            if (commentsPending) {
                showAllComments = Boolean.TRUE;
                loadallcomments();
                commentsPending = false;
            }
            commentsSection.setVisibility(View.VISIBLE);
            hideCommentButton.setImageResource(R.drawable.ic_hide_comment);
        }
    }

    // ads -----------------------------------------------------------------------------------

    public void loadnativeads(String adunit, LinearLayout layout, int layoutId, int fbLayoutId) {
        try {
            // The layout is chosen by the network of the remote config value stored under adunit.
            adsManager.nativeAds(this, adunit, layout, Tools.isFbAds(FirebaseValues.getValue(adunit, this)) ? fbLayoutId : layoutId);
        } catch (Exception e) {
        }
    }

    public void loadrevenuSareNativeads(boolean related, String adunit, News item, LinearLayout layout, int layoutId, int fbLayoutId) {
        try {
            // Unlike loadnativeads, the adunit string itself is checked for the network here.
            adsManager.RevenuSharenativeAds(related, item, this, layout, Tools.isFbAds(adunit) ? fbLayoutId : layoutId);
        } catch (Exception e) {
        }
    }

    public void admobInterstitial(String adunit, Boolean retried) {
        // The callback receives the retried flag along with this activity.
        InterstitialAd.load(this, adunit, new AdRequest.Builder().build(), new AdmobInterstitialLoader(this, retried));
    }

    /**
     * A loaded interstitial is shown once on leaving; closing it comes back here and leaves.
     */
    @Override
    public void onBackPressed() {
        // Cleared before showing, so the next back press leaves even if the ad fails to open.
        if (isInterstitialloaded) {
            isInterstitialloaded = false;
            try {
                if (admobInterstitialAd != null) {
                    admobInterstitialAd.show(this);
                    return;
                }
                if (fbInterstitialAd != null) {
                    fbInterstitialAd.show();
                    return;
                }
            } catch (Exception e) {
            }
        }
        // Reached when no ad is loaded or showing one threw.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag each time the screen comes back to the front.
        stopThread = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, so background polling sees the screen as stopped.
        stopThread = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopThread = true;
        try {
            // typingTimer is null if polling never started; the resulting exception is swallowed.
            typingTimer.cancel();
        } catch (Exception e) {
        }
    }
}

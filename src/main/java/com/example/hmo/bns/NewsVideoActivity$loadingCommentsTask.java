/*
 * Loads a news item's comments off the UI thread, sorts them into the activity's comment
 * collections, then updates the comment area, loads a native ad and starts the related-news task.
 * onPreExecute shows the progress indicator and sets commentsVisible. doInBackground fetches
 * comments only when commentsVisible is true, clears and refills the activity's lists, and
 * finishes with addAllCommentsSmartly. onPostExecute binds the commenter strip, count labels, ad
 * container and scroll targets, then chains NewsVideoActivity$loadingRelatedNewsTask. All state
 * lives in fields of the shared NewsVideoActivity, and most steps sit in their own try/catch, so
 * one failing step does not stop the later ones.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;
import java.util.Iterator;

import ma.safe.bnflash.R;

class NewsVideoActivity$loadingCommentsTask extends AsyncTask<String, Void, String> {
    /**
     * Activity whose fields this task reads in every phase and writes from both the background and
     * main threads.
     */
    final /* synthetic */ NewsVideoActivity activity;

    NewsVideoActivity$loadingCommentsTask(NewsVideoActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // 0 is View.VISIBLE; the indicator stays up until the last line of onPostExecute sets it
        // to 8 (GONE).
        this.activity.loadingProgress.setVisibility(0);
        try {
            // getTemps is parsed as a long; a non-numeric value throws and the catch below sets
            // commentsVisible to TRUE.
            long agoInSeconds = TimeUtils.agoInSeconds(Long.parseLong(this.activity.news.getTemps()), this.activity.getActivity());
            // Example: a live item 30 seconds old gives FALSE; a live item 0 seconds or 60 or more
            // seconds old, or any non-live item, gives TRUE.
            this.activity.commentsVisible = this.activity.isLive && agoInSeconds < 60L && agoInSeconds > 0L ? Boolean.FALSE : Boolean.TRUE;
        } catch (Exception e) {
            this.activity.commentsVisible = Boolean.TRUE;
        }
        // the hide-comments setting decides the final value
        if (Tools.isHideComment(this.activity.getActivity())) {
            this.activity.commentsVisible = Boolean.FALSE;
        } else {
            this.activity.commentsVisible = Boolean.TRUE;
        }
    }

    protected String doInBackground(String... params) {
        try {
            // Starting from an empty list keeps allComments non-null and commentsCount at 0 when
            // comments are not fetched.
            ArrayList<Comment> comments = new ArrayList();
            if (this.activity.commentsVisible.booleanValue()) {
                comments = DAOG2.getNewsComments(this.activity.news.getId(), this.activity.getActivity(), this.activity.isLive, this.activity.commentsFilter);
            }
            // commentsCount counts every fetched comment, subcomments included, while the labels'
            // visibility later depends on top-level comments only.
            this.activity.allComments = comments;
            this.activity.commentsCount = this.activity.allComments.size();
            this.activity.targetComment = null;
            // These collections are cleared before refilling, so running the task again does not
            // duplicate entries.
            this.activity.myComments.clear();
            this.activity.followedComments.clear();
            this.activity.otherComments.clear();
            this.activity.news.getComments().clear();
            this.activity.commenters.clear();
            try {
                // When the remote flag is "no", loading starts only for a signed-in user; any
                // other value starts it for everyone; if the lookup throws, nothing is started and
                // sorting continues.
                if (FirebaseValues.getValue("is_typing", this.activity.getActivity()).equals("no")) {
                    if (this.activity.currentUser != null) {
                        this.activity.startCommentsLoading();
                    }
                } else {
                    this.activity.startCommentsLoading();
                }
            } catch (Exception e) {
            }
            // Counts commenters added to the strip and stops collecting at 5.
            int cpt = 0;
            Iterator it = this.activity.allComments.iterator();
            while (it.hasNext()) {
                Comment comment = (Comment) it.next();
                // collect up to five distinct commenters for the user strip
                if (cpt < 5) {
                    try {
                        // Skips users already in the list (by the User type's equals), users with
                        // a null id and users with an empty name; a null user or name throws and
                        // is ignored.
                        if (!this.activity.commenters.contains(comment.getUser()) && !(comment.getUser().getId() == null || comment.getUser().getName().isEmpty())) {
                            this.activity.commenters.add(comment.getUser());
                            cpt++;
                        }
                    } catch (Exception e) {
                    }
                }
                // A subcomment value of 0 marks a top-level comment; any other value goes to the
                // subcomment map instead.
                if (comment.getSubcomment() == 0) {
                    try {
                        int id = comment.getId();
                        // The targeted comment is kept only in targetComment, never in myComments
                        // or followedComments, though it is still added to the news comments
                        // below.
                        if (id == this.activity.targetCommentId) {
                            this.activity.targetComment = comment;
                        } else if (!this.activity.currentUser.getEmail().isEmpty()) {
                            if (this.activity.isItMyComment(this.activity.currentUser, comment)) {
                                this.activity.myComments.add(comment);
                            } else if (this.activity.doIFollowHem(comment)) {
                                this.activity.followedComments.add(comment);
                            }
                        }
                    } catch (Exception e) {
                    }
                    this.activity.news.getComments().add(comment);
                } else {
                    this.activity.addSubcommentToMap(comment);
                }
            }
            // Runs only after every comment has been sorted, since it works from the filled lists.
            this.activity.addAllCommentsSmartly();
        } catch (Exception e) {
        }
        return null;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            this.activity.userlist.setVisibility(0);
            // Orientation 0 is horizontal, so commenters show as one scrolling row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity.getActivity(), 0, false);
            this.activity.userlist.setLayoutManager(layoutManager);
            this.activity.uAdapter = new UserListAdapter(this.activity.commenters, this.activity.getActivity(), null, 1, null, null, null, null, null);
            this.activity.userlist.setAdapter(this.activity.uAdapter);
        } catch (Exception e) {
        }
        // Ads go to the first container by default; when there are no top-level comments the
        // second container is used instead.
        LinearLayout adsPlace = this.activity.bannerContainerRelated;
        try {
            this.activity.refreshBlockCommentsHeader(this.activity.news.getComments().size());
        } catch (Exception e) {
        }
        try {
            // Visibility values: 0 shows a view, 8 removes it from layout; the two banner
            // containers are toggled so exactly one is visible.
            if (this.activity.news.getComments().size() > 0) {
                this.activity.commentsText.setText(Tools.prettyCount(Integer.valueOf(this.activity.commentsCount)));
                this.activity.commentCountText.setText(Tools.prettyCount(Integer.valueOf(this.activity.commentsCount)));
                this.activity.commentsText.setVisibility(0);
                this.activity.bannerContainerRelated.setVisibility(0);
                this.activity.bannerContainerRelatedV2.setVisibility(8);
                // Example: 100 top-level comments show the hot icon and count label; 99 do not.
                if (this.activity.news.getComments().size() > 99) {
                    this.activity.ic_hot.setVisibility(0);
                    this.activity.commentCountText.setVisibility(0);
                }
            } else {
                this.activity.commentsText.setVisibility(8);
                this.activity.commentCountText.setVisibility(8);
                this.activity.ic_hot.setVisibility(8);
                this.activity.bannerContainerRelated.setVisibility(8);
                this.activity.bannerContainerRelatedV2.setVisibility(0);
                adsPlace = this.activity.bannerContainerRelatedV2;
            }
            // The default layout stays for any ads_style value other than "1", "2" or "3", and
            // also when the lookup throws.
            int nativeStyleAd = R.layout.ad_native_unified_readnews;
            try {
                if (FirebaseValues.getValue("ads_style", this.activity.getActivity()).equals("1")) {
                    nativeStyleAd = R.layout.row_go_regular_ads_style_1;
                } else if (FirebaseValues.getValue("ads_style", this.activity.getActivity()).equals("2")) {
                    nativeStyleAd = R.layout.row_go_regular_ads_style_2;
                } else if (FirebaseValues.getValue("ads_style", this.activity.getActivity()).equals("3")) {
                    nativeStyleAd = R.layout.row_go_regular_ads_style_3;
                }
            } catch (Exception e) {
            }
            // YouTube items load an ad only when youtubeAdsEnabled is the string "true"; other
            // items always try to load one.
            if (Tools.isYoutubeUrl(this.activity.news.getUrl())) {
                if (this.activity.youtubeAdsEnabled.equals("true")) {
                    try {
                        // A revenue-share source with a non-empty related ad unit uses its own
                        // unit; otherwise, or if reading the source throws, the standard unit is
                        // loaded.
                        if (!this.activity.news.getSource().isRevenuShare() || this.activity.news.getSource().getNativeadsRelatedadunit().isEmpty()) {
                            this.activity.loadnativeads(Tools.ads_readnews_v2_ad2(this.activity.getActivity()), adsPlace, nativeStyleAd, R.layout.fb_unified_native_ads);
                        } else {
                            this.activity.loadrevenuSareNativeads(true, this.activity.news.getSource().getNativeadsRelatedadunit(), this.activity.news, adsPlace, nativeStyleAd, R.layout.fb_unified_native_ads);
                        }
                    } catch (Exception e) {
                        this.activity.loadnativeads(Tools.ads_readnews_v2_ad2(this.activity.getActivity()), adsPlace, nativeStyleAd, R.layout.fb_unified_native_ads);
                    }
                }
            } else {
                try {
                    if (!this.activity.news.getSource().isRevenuShare() || this.activity.news.getSource().getNativeadsRelatedadunit().isEmpty()) {
                        this.activity.loadnativeads(Tools.ads_readnews_v2_ad2(this.activity.getActivity()), adsPlace, nativeStyleAd, R.layout.fb_unified_native_ads);
                    } else {
                        this.activity.loadrevenuSareNativeads(true, this.activity.news.getSource().getNativeadsRelatedadunit(), this.activity.news, adsPlace, nativeStyleAd, R.layout.fb_unified_native_ads);
                    }
                } catch (Exception e) {
                    this.activity.loadnativeads(Tools.ads_readnews_v2_ad2(this.activity.getActivity()), adsPlace, nativeStyleAd, R.layout.fb_unified_native_ads);
                }
            }
        } catch (Exception e) {
        }
        try {
            // Fills the displayed list with up to the first 7 comments, going by the arguments,
            // before the adapter is told to redraw.
            this.activity.getCommentsToN(7, true);
            this.activity.commentsAdapter.notifyDataSetChanged();
            if (this.activity.news.getComments().size() > 0) {
                // The comments block appears only when there are top-level comments; with the hide
                // setting on, the comment form is hidden as well.
                if (Tools.isHideComment(this.activity.getActivity())) {
                    this.activity.commentsBlock.setVisibility(8);
                    this.activity.commentFormBlock.setVisibility(8);
                } else {
                    this.activity.commentsBlock.setVisibility(0);
                }
            }
        } catch (Exception e) {
        }
        try {
            // When the first top-level comment is the targeted one, the view scrolls to the
            // comments and, if a subcomment was targeted too, opens it.
            if (this.activity.targetCommentId == ((Comment) this.activity.news.getComments().get(0)).getId() && this.activity.news.getComments().size() > 0) {
                this.activity.scrollToView(this.activity.scrollView, this.activity.commentsList);
                if (this.activity.targetSubcommentId > 0) {
                    this.activity.commentsAdapter.openSubcommentPop((Comment) this.activity.news.getComments().get(0), this.activity.targetSubcommentId);
                }
            }
        } catch (Exception e) {
        }
        try {
            // Scrolls to the comments when the screen was opened to write a comment and comments
            // exist.
            if (this.activity.iWantToComment && this.activity.news.getComments().size() > 0) {
                this.activity.scrollToView(this.activity.scrollView, this.activity.commentsList);
            }
        } catch (Exception e) {
        }
        try {
            // Related news start only after comments are shown, so the two loads run one after the
            // other.
            new NewsVideoActivity$loadingRelatedNewsTask(this.activity).execute(new String[0]);
        } catch (Exception e) {
        }
        this.activity.loadingProgress.setVisibility(8);
    }
}

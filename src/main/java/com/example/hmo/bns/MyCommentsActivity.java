/*
 * Shows a vertical list of news items that carry the user's comments, with ad rows mixed in and
 * each item's comments reordered. refreshAll cancels any running tasks and starts a
 * loadingNewsTask. The tasks hand each fetched page to putNewsListWithAds, which appends rows to
 * newsList, the list the adapter was built on. For each item it splits root comments from replies
 * and attaches the replies to their parents, then addAllCommentsSmartly rebuilds that item's
 * comment list with the user's own, replied-to and followed comments first. The comment buckets
 * are instance fields reset for each item.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NewsCommentAdapter;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import ma.safe.bnflash.R;

public class MyCommentsActivity extends MyAppCompatActivity {
    RecyclerView newslistRecyclerView;
    private MyCommentsActivity$loadingNewsTask taskLoadingNews;
    MyCommentsActivity$loadingMoreNewsTask taskLoadingMoreNews;
    StaggeredGridLayoutManager mLayoutManager;
    NewsCommentAdapter newsAdapter;
    /**
     * Shared with newsAdapter, so appended rows show after notifyDataSetChanged; both tasks also
     * pass it to DAOG2 when fetching.
     */
    ArrayList newsList = new ArrayList();
    ArrayList loadedNews = new ArrayList();
    Boolean taskCurrentlyLoading = false;
    private User me;
    View error_block;
    private TextView error_description_text;
    private TextView error_first_text;
    private AppCompatImageView ic_error;
    private Button tryagain_btn;
    ProgressBar loading;
    /**
     * Per-item buckets filled in putNewsListWithAds and addSubcommentCounter and read by
     * addAllCommentsSmartly.
     */
    ArrayList ownComments = new ArrayList();
    ArrayList followedComments = new ArrayList();
    ArrayList ownReplies = new ArrayList();
    ArrayList rootComments = new ArrayList();
    private ImageButton ic_back;
    adsManager adManager = new adsManager();

    public MyCommentsActivity() {
        ArrayList rootCommentsWithRelevance = new ArrayList();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        this.newslistRecyclerView = findViewById(R.id.newsListRecyclerView);
        this.error_block = findViewById(R.id.error_block);
        this.error_description_text = findViewById(R.id.error_description_text);
        this.error_first_text = findViewById(R.id.error_first_text);
        this.ic_error = findViewById(R.id.ic_error);
        this.tryagain_btn = findViewById(R.id.tryagain_btn);
        this.loading = findViewById(R.id.loading);
        this.ic_back = (ImageButton) findViewById(R.id.ic_back);
        try {
            // One span in vertical orientation, since StaggeredGridLayoutManager.VERTICAL is 1.
            this.mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            this.newslistRecyclerView.setLayoutManager(this.mLayoutManager);
            this.newsAdapter = new NewsCommentAdapter(getActivity(), this.newsList, false, 0);
            this.newslistRecyclerView.setAdapter(this.newsAdapter);
        } catch (Exception e) {
        }
        try {
            // If this fails, me stays null and the email checks below throw inside their try
            // blocks, so no comment counts as own or followed, but replies are still attached.
            this.me = User.getUser(getActivity(), true);
        } catch (Exception e2) {
        }
        this.ic_back.setOnClickListener(new MyCommentsActivity$BackClickListener(this));
        this.tryagain_btn.setOnClickListener(new MyCommentsActivity$TryAgainClickListener(this));
        refreshAll();
    }

    /**
     * Calling cancel on a task field that is still null throws NullPointerException, which is
     * caught, so the first call from onCreate just starts the new task.
     */
    final void refreshAll() {
        this.newsList.clear();
        this.newsAdapter.notifyDataSetChanged();
        try {
            this.taskLoadingNews.cancel(true);
            this.taskLoadingNews = null;
        } catch (Exception e) {
        }
        try {
            this.taskLoadingMoreNews.cancel(true);
            this.taskLoadingMoreNews = null;
        } catch (Exception e2) {
        }
        MyCommentsActivity$loadingNewsTask loadingnewstask = new MyCommentsActivity$loadingNewsTask(this);
        this.taskLoadingNews = loadingnewstask;
        loadingnewstask.execute(new String[0]);
    }

    public Activity getActivity() {
        return this;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    final void putNewsListWithAds(ArrayList nlist) {
        // size2 is the index the next row will take in newsList, counting ad rows too.
        int size = this.newsList.size();
        Iterator it = nlist.iterator();
        int size2 = size;
        while (it.hasNext()) {
            News news = (News) it.next();
            this.ownComments.clear();
            this.followedComments.clear();
            this.ownReplies.clear();
            this.rootComments.clear();
            // ad rows go at positions 1 and 5, then at every multiple of 7 past 9
            if (size2 == 1 || size2 == 5 || (size2 > 9 && size2 % 7 == 0)) {
                // From an empty list: item at 0, ad at 1, items 2 to 4, ad at 5, items 6 to 13, ad
                // at 14, then ads at 21, 28 and so on. At most one ad row is added per item.
                News advert = new News();
                advert.setViewType(102);
                advert.setAdvert(this.adManager.getNextAds(FirebaseValues.getValue(Tools.listRowAdvancedNative(getActivity(), ""), getActivity()), advert, getActivity(), this.newsAdapter));
                this.newsList.add(advert);
                size2++;
            }
            try {
                // If the add throws, size2 is not advanced, so later ad positions still match the
                // real list.
                this.newsList.add(news);
                size2++;
            } catch (Exception e) {
            }
            Iterator it2 = news.getComments().iterator();
            while (it2.hasNext()) {
                Comment comment = (Comment) it2.next();
                // 0 marks a root comment; any other value is the parent's id, which
                // addSubcommentCounter looks up.
                if (comment.getSubcomment() == 0) {
                    try {
                        if (!this.me.getEmail().isEmpty()) {
                            if (isItMyComment(this.me, comment)) {
                                this.ownComments.add(comment);
                            } else if (doIFollowHem(comment)) {
                                this.followedComments.add(comment);
                            }
                        }
                    } catch (Exception e2) {
                    }
                    this.rootComments.add(comment);
                } else {
                    addSubcommentCounter(comment, news);
                }
            }
            // This appends the roots a second time. addAllCommentsSmartly's contains check later
            // drops the repeats.
            news.getComments().addAll(this.rootComments);
            addAllCommentsSmartly(news);
        }
    }

    /**
     * Final order: own comments, parents the user replied to, followed comments, then all comments
     * sorted by ScoreComparator. The contains check keeps only the first appearance of each
     * comment.
     */
    private void addAllCommentsSmartly(News news) {
        ArrayList cmts = new ArrayList();
        cmts.addAll(this.ownComments);
        cmts.addAll(this.ownReplies);
        cmts.addAll(this.followedComments);
        // Starting at 1 avoids division by zero below when every score is zero or negative.
        int maxReactionScore = 1;
        int maxRelationScore = 1;
        ArrayList arrayList = news.getComments();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Comment cmt = (Comment) it.next();
            // Example: 2 likes, 1 reply and 0 dislikes give 2*3 + 1*4 - 0 = 10.
            int rpye = cmt.getSubComments().size() * 4;
            int reaction = (cmt.getLikecomment() * 3) + rpye;
            int disr = cmt.getDislikecomment();
            int rel = User.getUserScore(cmt.getUser());
            int reactionScore = reaction - disr;
            if (maxReactionScore < reactionScore) {
                maxReactionScore = reactionScore;
            }
            if (maxRelationScore < rel) {
                maxRelationScore = rel;
            }
            cmt.setScoreReactions(reactionScore);
            cmt.setScoreRelations(rel);
        }
        // normalised score: reactions weigh up to 1000, author relation up to 700
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Comment cmt2 = (Comment) it2.next();
            // Integer division truncates. With 10 against a maximum of 10 and a relation of 3
            // against a maximum of 6, the score is 1000 + 350 = 1350.
            int sr = (cmt2.getScoreReactions() * 1000) / maxReactionScore;
            cmt2.setScore(sr + ((cmt2.getScoreRelations() * 700) / maxRelationScore));
        }
        Collections.sort(arrayList, new MyCommentsActivity$ScoreComparator(this));
        cmts.addAll(arrayList);
        news.getComments().clear();
        Iterator it3 = cmts.iterator();
        while (it3.hasNext()) {
            Comment cmt3 = (Comment) it3.next();
            try {
                if (!news.getComments().contains(cmt3)) {
                    news.getComments().add(cmt3);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Finds the parent by id among the item's comments and adds the reply to it. If the reply's
     * author email matches the user's, the parent also goes into ownReplies. When a null email
     * makes the check throw, the catch still attaches the reply and only skips the bucket. A reply
     * whose parent is not in the list is attached nowhere.
     */
    private void addSubcommentCounter(Comment subcomment, News news) {
        Iterator it = news.getComments().iterator();
        while (it.hasNext()) {
            Comment comment = (Comment) it.next();
            if (comment.getId() == subcomment.getSubcomment()) {
                try {
                    if (this.me.getEmail().equals(subcomment.getUser().getEmail())) {
                        comment.addSubcomment(subcomment);
                        this.ownReplies.add(comment);
                    } else {
                        comment.addSubcomment(subcomment);
                    }
                } catch (Exception e) {
                    comment.addSubcomment(subcomment);
                }
            }
        }
    }

    /**
     * A null anywhere in the email chain makes this return false.
     */
    private boolean isItMyComment(User me2, Comment comment) {
        try {
            if (me2.getEmail().equals(comment.getUser().getEmail())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * getInstance's result is discarded before the static isUserfollowed check, and any exception
     * counts as not followed.
     */
    private boolean doIFollowHem(Comment comment) {
        try {
            DBS.getInstance(getActivity());
            if (DBS.isUserfollowed(comment.getUser())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    final void displayError(String tile, String msg, int icon) {
        // 0 is View.VISIBLE and 8 is View.GONE, so the error block takes the list's place.
        this.error_block.setVisibility(0);
        this.newslistRecyclerView.setVisibility(8);
        this.error_description_text.setText(msg);
        this.error_first_text.setText(tile);
        this.ic_error.setImageResource(icon);
    }
}

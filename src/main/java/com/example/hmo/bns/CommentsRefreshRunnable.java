/*
 * Rebuilds the activity's visible comment list from the news item's full comment list, then
 * refreshes the adapter and the load-more controls. DelayedCommentsRefresh creates it; its count
 * sets how many more comments to show. Its filter hides comments whose authors have popularity -1
 * or lower, unless the comment is the current user's or its author is followed.
 */
package com.example.hmo.bns;

import android.view.View;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.tools.Tools;

import java.util.Iterator;

import ma.safe.bnflash.R;

class CommentsRefreshRunnable implements Runnable {
    CommentsRefreshRunnable(DelayedCommentsRefresh delayedCommentsRefresh) {
        owner = delayedCommentsRefresh;
    }

    public void run() {
        // The target is the number already shown plus count, capped at the total; e.g. 10 shown,
        // count 5 and 12 in total give 12.
        int limit = owner.count;
        try {
            limit += owner.activity.comments.size();
        } catch (Exception unused) {
        }
        try {
            if (limit > owner.activity.news.getComments().size()) {
                limit = owner.activity.news.getComments().size();
            }
        } catch (Exception unused2) {
        }
        try {
            // The list is refilled from the start, so shown comments come back in the news list's
            // order.
            owner.activity.comments.clear();
        } catch (Exception unused3) {
        }
        loop0:
        while (true) {
            try {
                Iterator<Comment> iterator = owner.activity.news.getComments().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Comment next = iterator.next();
                    if (!owner.filter || (owner.filter && next.getUser().getUserpopularity() > -1)) {
                        owner.activity.comments.add(next);
                    } else if (owner.activity.isItMyComment(owner.activity.currentUser, next) || owner.activity.doIFollowHem(next)) {
                        owner.activity.comments.add(next);
                    }
                    // stop once the requested number of comments is shown
                    if (owner.activity.comments.size() == limit && owner.count > 0) {
                        // With count 0 there is no early stop, so every comment that passes the
                        // filter is shown.
                        break loop0;
                    }
                }
            } catch (Exception unused4) {
            }
            break;
        }
        owner.activity.commentsAdapter.notifyDataSetChanged();
        try {
            // Load-more appears only when comments remain and Tools.isHideComment is false.
            if (owner.activity.getRemainingCommentsCount() > 0) {
                owner.activity.loadMoreText.setText(owner.activity.getResources().getString(R.string.loadmoretest) + " (" + owner.activity.getRemainingCommentsCount() + ")");
                if (!Tools.isHideComment(owner.activity.getActivity())) {
                    owner.activity.loadMoreLayout.setVisibility(View.VISIBLE);
                }
            } else {
                owner.activity.loadMoreLayout.setVisibility(View.GONE);
            }
        } catch (Exception unused5) {
        }
        owner.activity.loadingCommentBar.setVisibility(View.GONE);
        owner.activity.commentsLayout.setVisibility(View.VISIBLE);
    }

    final private DelayedCommentsRefresh owner;
}

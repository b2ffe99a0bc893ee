/*
 * Dislike button handler that hands the comment, and the view holder of the row it was made for,
 * to the comment adapter's dislike action.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.Comment;

class CommentAdapter$DislikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;
    /**
     * The holder is captured when the listener is created, so it matches the row the comment was
     * bound to.
     */
    final CommentAdapter$myViewHolder holder;

    CommentAdapter$DislikeClickListener(CommentAdapter adapter, Comment comment, CommentAdapter$myViewHolder myViewHolder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = myViewHolder;
    }

    public void onClick(View v) {
        adapter.dislikeCommentAction(comment, holder);
    }
}

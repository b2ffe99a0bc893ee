/*
 * Reaction-count tap handler that asks the comment adapter to show the like and dislike popup for
 * this comment.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.Comment;

class CommentAdapter$ReactionStatsClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$ReactionStatsClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        adapter.showpoplikeanddislike(this.comment);
    }
}

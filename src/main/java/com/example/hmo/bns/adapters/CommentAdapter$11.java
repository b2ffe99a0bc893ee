package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.Comment;

/**
 * Opens the subcomment popup for this comment, scrolled to position 0.
 */
class CommentAdapter$11 implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$11(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        adapter.openSubcommentPop(comment, 0);
    }
}

/*
 * Subcomments tap handler that asks the comment adapter to open the subcomment popup for this
 * comment, with 0 as the second argument.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.Comment;

class CommentAdapter$SubcommentsClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$SubcommentsClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        adapter.openSubcommentPop(comment, 0);
    }
}

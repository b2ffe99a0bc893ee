/*
 * Follow button handler that asks the comment adapter to follow the comment's author, passing the
 * adapter's context and the row's view holder.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.Comment;

class CommentAdapter$FollowClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;
    final CommentAdapter$myViewHolder holder;

    CommentAdapter$FollowClickListener(CommentAdapter adapter, Comment comment, CommentAdapter$myViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    public void onClick(View view) {
        adapter.followuser(adapter.context, comment.getUser(), holder);
    }
}

/*
 * Reply button handler. It closes the adapter's dialog, then asks the news-video activity to open
 * the add-comment popup, prefilled with the replied user's name and scoped to the right thread.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.NewsVideoActivity;
import com.example.hmo.bns.models.Comment;

class CommentAdapter$ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentAdapter$myViewHolder holder;
    final Comment comment;

    CommentAdapter$ReplyClickListener(CommentAdapter adapter, CommentAdapter$myViewHolder myViewHolder, Comment comment) {
        this.adapter = adapter;
        this.holder = myViewHolder;
        this.comment = comment;
    }

    public void onClick(View view) {
        try {
            // Dismiss failures are ignored, so the reply still goes ahead when there is no dialog
            // to close.
            adapter.dialog.dismiss();
        } catch (Exception e) {
        }
        try {
            // The prefill is the name shown in the row plus ": ", so a shown name "Name" becomes
            // "Name: ".
            String commentPrefill = holder.commentUserName.getText().toString() + ": ";
            int subc = this.comment.getSubcomment();
            // Subcomment 0 marks a top-level comment, so its own id becomes the thread id.
            // Replying to top-level comment 42 gives thread 42, and replying inside thread 42
            // keeps 42.
            if (subc == 0) {
                subc = this.comment.getId();
            }
            ((NewsVideoActivity) adapter.context).gotopopaddcomment(subc, this.comment.getId(), commentPrefill, this.comment.getUser());
            ((NewsVideoActivity) adapter.context).subComment = subc;
            ((NewsVideoActivity) adapter.context).realSubComment = this.comment.getId();
        } catch (Exception e2) {
            // A context that is not the news-video activity lands here, and only a stack trace is
            // printed.
            e2.printStackTrace();
        }
    }
}

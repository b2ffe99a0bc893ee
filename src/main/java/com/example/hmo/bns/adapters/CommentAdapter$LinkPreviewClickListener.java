/*
 * Opens the link in a comment's preview through the adapter's openLink and drops any exception
 * that call throws.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.Comment;

class CommentAdapter$LinkPreviewClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$LinkPreviewClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        try {
            adapter.openLink(comment);
        } catch (Exception e) {
        }
    }
}

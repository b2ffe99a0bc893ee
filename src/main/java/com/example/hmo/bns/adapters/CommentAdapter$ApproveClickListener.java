/*
 * Approve button handler for a comment row. It sends approval value 1 for the comment through the
 * data layer, refreshes the list, then marks the comment as clicked and approved in memory.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;

class CommentAdapter$ApproveClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$ApproveClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        // If the data call throws, the refresh and both flag updates are skipped, so the in-memory
        // comment stays as it was.
        try {
            DAOG2.approvecomment(adapter.context, this.comment, 1);
            adapter.getAdapter().notifyDataSetChanged();
            this.comment.setClickApprove(true);
            this.comment.setApproved(true);
        } catch (Exception e) {
        }
    }
}

/*
 * Disapprove button handler for a comment row. It sends approval value 0 through the same data
 * call the approve handler uses, refreshes the list, then marks the comment as clicked but not
 * approved.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;

class CommentAdapter$DisapproveClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$DisapproveClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        // If the data call throws, the refresh and both flag updates are skipped, so the in-memory
        // comment keeps its previous state.
        try {
            DAOG2.approvecomment(adapter.context, this.comment, 0);
            adapter.getAdapter().notifyDataSetChanged();
            this.comment.setClickApprove(true);
            this.comment.setApproved(false);
        } catch (Exception e) {
        }
    }
}

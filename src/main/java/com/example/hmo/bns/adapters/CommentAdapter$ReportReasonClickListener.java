/*
 * Opens the other-reason popup for a comment with type 1, giving it this adapter and the comment
 * list so it can work on the shown data. It is skipped while the activity is finishing.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.pops.Pop_OtherReason;

class CommentAdapter$ReportReasonClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$ReportReasonClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        Pop_OtherReason pop = new Pop_OtherReason();
        pop.comment = comment;
        // The popup gets the same adapter and list instances, not copies made here.
        pop.cnAdapter = adapter.getAdapter();
        pop.listComments = adapter.mDataset;
        pop.type = 1;
        if (!((Activity) adapter.context).isFinishing()) {
            pop.show(((Activity) adapter.context).getFragmentManager(), "");
        }
    }
}

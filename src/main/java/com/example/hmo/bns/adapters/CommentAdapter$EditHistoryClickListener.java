/*
 * Opens a popup showing a comment's edit history. The adapter's context is cast to an Activity to
 * reach its fragment manager.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.pops.pop_history_comment;

class CommentAdapter$EditHistoryClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$EditHistoryClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        // If the context is not an Activity or showing fails, the catch drops the click and no
        // popup appears.
        try {
            pop_history_comment pop = new pop_history_comment();
            pop.comment = comment;
            pop.show(((Activity) adapter.context).getFragmentManager(), "");
        } catch (Exception e) {
        }
    }
}

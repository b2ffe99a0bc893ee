/*
 * Long-press handler for a comment's whole area that opens the comment action popup. The popup
 * gets the comment, the news item, this adapter, the parent adapter and dialog, the comment list,
 * and the comment's disable-subcomments flag.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.pops.alertComment;

class CommentAdapter$FullZoneLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$FullZoneLongClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public boolean onLongClick(View view) {
        alertComment pop = new alertComment();
        pop.comment = comment;
        pop.news = adapter.news;
        pop.adaper = adapter.getAdapter();
        pop.parentAdapter = adapter.parentAdapter;
        pop.parentdialog = adapter.parentdialog;
        pop.isdisablesubcomment = this.comment.getDisablesubcomments();
        // The shared comment list is passed so actions in the popup work on the same data the
        // adapter shows.
        pop.mDataset = adapter.mDataset;
        // The popup is shown only while the activity is not finishing.
        if (!((Activity) adapter.context).isFinishing()) {
            pop.show(((Activity) adapter.context).getFragmentManager(), "");
        }
        // Returning true consumes the long press, so no plain click fires after it.
        return true;
    }
}

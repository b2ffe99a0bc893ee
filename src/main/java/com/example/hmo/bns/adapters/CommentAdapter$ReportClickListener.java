/*
 * Report button handler. It logs a report event with category "Comments" and action "report", then
 * opens the comment action popup unless the activity is finishing.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.pops.alertComment;
import com.example.hmo.bns.tools.Tools;

class CommentAdapter$ReportClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$ReportClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        Tools.trackFirebase(adapter.context, "Comments", "report");
        alertComment pop = new alertComment();
        // Unlike the long-press handlers, this one gives the popup neither the news item nor the
        // disable-subcomments flag.
        pop.comment = comment;
        pop.adaper = adapter.getAdapter();
        pop.parentAdapter = adapter.parentAdapter;
        pop.parentdialog = adapter.parentdialog;
        // The shared comment list lets actions in the popup work on the data the adapter shows.
        pop.mDataset = adapter.mDataset;
        if (!((Activity) adapter.context).isFinishing()) {
            pop.show(((Activity) adapter.context).getFragmentManager(), "");
        }
    }
}

/*
 * Back button handler for the comment-history dialog: a tap dismisses the fragment, which closes
 * its dialog.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class HistoryCommentBackListener implements View.OnClickListener {
    final pop_history_comment fragment;
    HistoryCommentBackListener(pop_history_comment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dismiss();
    }
}

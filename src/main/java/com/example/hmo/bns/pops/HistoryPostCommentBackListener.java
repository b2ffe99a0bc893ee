/*
 * Back button handler for the post-comment-history dialog: a tap dismisses the fragment and its
 * dialog.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class HistoryPostCommentBackListener implements View.OnClickListener {
    final pop_history_post_comment fragment;
    HistoryPostCommentBackListener(pop_history_post_comment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dismiss();
    }
}

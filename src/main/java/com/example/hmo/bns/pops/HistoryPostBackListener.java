/*
 * Back button handler for the post-history dialog: a tap dismisses the fragment and its dialog.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class HistoryPostBackListener implements View.OnClickListener {
    final pop_history_post fragment;
    HistoryPostBackListener(pop_history_post fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dismiss();
    }
}

/*
 * Close button handler for the comment image zoom dialog: a tap dismisses the fragment and its
 * dialog.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class ImageZoomCommentCloseListener implements View.OnClickListener {
    final pop_imagezoom_comment fragment;
    ImageZoomCommentCloseListener(pop_imagezoom_comment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dismiss();
    }
}

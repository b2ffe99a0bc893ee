/*
 * Close button handler for the news image zoom dialog: a tap dismisses the fragment and its
 * dialog.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class ImageZoomCloseListener implements View.OnClickListener {
    final pop_imagezoom fragment;
    ImageZoomCloseListener(pop_imagezoom fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dismiss();
    }
}

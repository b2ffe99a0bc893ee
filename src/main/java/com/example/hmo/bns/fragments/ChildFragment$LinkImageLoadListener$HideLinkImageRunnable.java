/*
 * Runnable that hides the owning fragment's link image; the link image load listener posts it when
 * Glide reports a failed load.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$LinkImageLoadListener$HideLinkImageRunnable implements Runnable {
    final ChildFragment$LinkImageLoadListener listener;
    ChildFragment$LinkImageLoadListener$HideLinkImageRunnable(ChildFragment$LinkImageLoadListener listener){
        this.listener = listener;
    }
    public void run() {
        listener.fragment.link_image.setVisibility(View.GONE);
    }
}

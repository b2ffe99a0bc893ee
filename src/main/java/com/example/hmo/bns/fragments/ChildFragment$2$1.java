package com.example.hmo.bns.fragments;

import android.view.View;

/**
 * Hides the link image after its load fails; it runs as a posted message.
 */
class ChildFragment$2$1 implements Runnable {
    final ChildFragment$2 listener;
    ChildFragment$2$1(ChildFragment$2 listener){
        this.listener = listener;
    }
    public void run() {
        listener.fragment.link_image.setVisibility(View.GONE);
    }
}

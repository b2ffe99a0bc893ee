/*
 * Runnable posted after the link image has loaded; it shows that image only when the post has no
 * photo of its own.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$LinkImageLoadListener$ShowLinkImageRunnable implements Runnable {
    final ChildFragment$LinkImageLoadListener listener;
    ChildFragment$LinkImageLoadListener$ShowLinkImageRunnable(ChildFragment$LinkImageLoadListener listener){
        this.listener = listener;
    }
    public void run() {
        // Example: a post whose photo is "" gets the link image shown, and any non-empty photo
        // value hides it again.
        if (listener.fragment.news.getContent().getPhoto().isEmpty()) {
            listener.fragment.link_image.setVisibility(View.VISIBLE);
        }else{
            listener.fragment.link_image.setVisibility(View.GONE);
        }
    }
}

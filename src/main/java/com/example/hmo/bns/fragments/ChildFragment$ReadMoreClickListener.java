/*
 * Click handler that expands a post's text through clickToReadPost, which gets the content, the
 * text view and a length fixed at construction.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$ReadMoreClickListener implements View.OnClickListener{
    final ChildFragment fragment ;
    /**
     * Captured once when the listener is built, so a later change to the post text does not change
     * the length passed on click.
     */
    final int postTextLength ;

    ChildFragment$ReadMoreClickListener (ChildFragment fragment, int postTextLength){
        this.fragment = fragment;
        this.postTextLength = postTextLength;
    }

    @Override
    public void onClick(View v) {
        try{
            fragment.clickToReadPost(fragment.news.getContent(),fragment.content_text, postTextLength);
        }catch (Exception e){

        }
    }
}

/*
 * Click handler for the like button that calls likePost on the current post first and only then
 * refreshes the likes counter view.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$LikeClickListener implements View.OnClickListener {
    final ChildFragment fragment ;

    ChildFragment$LikeClickListener(ChildFragment fragment){
            this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.likePost(fragment.news.getContent(), fragment.btn_like, true);
        fragment.likesCounter(fragment.news.getContent(),fragment.total_likes);
    }
}

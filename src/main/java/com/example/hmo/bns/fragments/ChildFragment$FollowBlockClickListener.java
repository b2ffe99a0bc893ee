/*
 * Click listener for the follow block: onClick calls the fragment's followuser with its activity
 * and the user of the fragment's current news content.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$FollowBlockClickListener implements View.OnClickListener {
    final ChildFragment fragment ;
    ChildFragment$FollowBlockClickListener(ChildFragment fragment){
            this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.followuser(fragment.getActivity(),fragment.news.getContent().getUser());
    }
}
